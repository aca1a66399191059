/*
 * Holds six text values describing a work to add: answer status, cover, introduction, name, URL
 * and video, each a String read and written directly. Only the implicit no-argument constructor
 * exists, so every field starts null and stays so until its setter runs. The fields match
 * UserWorksBody one for one, except that class also has an id.
 */
package com.zalvolin.code.common.bean;

public class UserWorksAddDTO {

    private String answer_status;
    private String cover;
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
