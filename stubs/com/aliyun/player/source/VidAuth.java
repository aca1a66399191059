/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), which can't be had here: a video on the Aliyun VOD
 * service, named by its id and the play auth the app's server issues for it.
 */
package com.aliyun.player.source;

public class VidAuth {
    private String vid;
    private String playAuth;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }
}
