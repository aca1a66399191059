/*
 * Holds the same six text values as UserWorksAddDTO plus an id, each a String with a plain getter
 * and setter and no checks. Every field starts null, the id included.
 */
package com.zalvolin.code.common.bean;

public class UserWorksBody {

    private String answer_status;
    private String cover;
    /**
     * The id is a String, not a number, so callers must convert numeric ids themselves. An unset
     * id reads as null.
     */
    private String id;
    private String introduce;
    private String scratch_name;
    private String scratch_url;
    private String video;

    public String getAnswer_status() {
        return this.answer_status;
    }

    public String getCover() {
        return this.cover;
    }

    public String getId() {
        return this.id;
    }

    public String getIntroduce() {
        return this.introduce;
    }

    public String getScratch_name() {
        return this.scratch_name;
    }

    public String getScratch_url() {
        return this.scratch_url;
    }

    public String getVideo() {
        return this.video;
    }

    public void setAnswer_status(String answer_status) {
        this.answer_status = answer_status;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setScratch_name(String scratch_name) {
        this.scratch_name = scratch_name;
    }

    public void setScratch_url(String scratch_url) {
        this.scratch_url = scratch_url;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
