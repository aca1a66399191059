package com.example.vma_edu;

import java.util.HashMap;

/**
 * EventBus event for the Flutter side: the page's call (or the screen's notice) by name, with its
 * parameters in the map.
 */
public class MessageEvent {

    private final String method;
    /**
     * Stays null until setMap is called, so an event without parameters has a null map.
     */
    private HashMap map;

    public MessageEvent(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public HashMap getMap() {
        return map;
    }

    public void setMap(HashMap map) {
        this.map = map;
    }
}
