package com.example.vma_edu;

/**
 * EventBus event for WebActivity: a JavaScript method to call on the page with its data, or
 * "onActivityDestroy" / "onActivityDestroyOnly" to close the screen.
 */
public class MsgEventOnWeb {

    /**
     * Final, so an event is built once and posted exactly as constructed.
     */
    private final String method;
    private final String data;

    public MsgEventOnWeb(String method, String data) {
        this.method = method;
        this.data = data;
    }

    public String getMethod() {
        return method;
    }

    public String getData() {
        return data;
    }
}
