/*
 * Pairs a channel string with an integer version code; without a constructor, an instance starts
 * as null and 0 and is filled through the setters.
 */
package com.zalvolin.code.common.bean;

public class AppUpdateDTO {

    private String channel;
    private int version_code;

    public String getChannel() {
        return channel;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }
}
