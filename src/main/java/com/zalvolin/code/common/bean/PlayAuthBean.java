/*
 * Holds a video play authorization string, a request id and a VideoMeta with the video's cover
 * URL, duration, status, title and id. The accessors only read and write fields. Every VideoMeta
 * value, duration included, is a String, so any arithmetic on it needs parsing first.
 */
package com.zalvolin.code.common.bean;

public class PlayAuthBean {
    private String play_auth;
    private String request_id;
    private VideoMeta video_meta;

    public String getPlay_auth() {
        return play_auth;
    }

    public String getRequest_id() {
        return request_id;
    }

    public VideoMeta getVideo_meta() {
        return video_meta;
    }

    public void setPlay_auth(String play_auth) {
        this.play_auth = play_auth;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setVideo_meta(VideoMeta video_meta) {
        this.video_meta = video_meta;
    }
    /**
     * An inner, non-static class, so each VideoMeta holds a hidden reference to a PlayAuthBean and
     * can only be created through one, as in auth.new VideoMeta().
     */
    public class VideoMeta{
        private String cover_url;
        private String duration;
        private String status;
        private String title;
        private String video_id;

        public String getCover_url() {
            return cover_url;
        }

        public String getDuration() {
            return duration;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }
    }
}
