/*
 * Holds one art project record: course and checkpoint names, the resource and its type, the
 * attached audio, comment details, a read flag, a status and several times. Each field is only set
 * and read, and none is computed from another. Implementing Serializable lets Java serialization
 * carry the whole object, so every field type here has to stay serializable.
 */
package com.zalvolin.code.art.bean;

import java.io.Serializable;

public class ArtProjectBean implements Serializable {

    private int id;
    private String course_name;
    private String checkpoint_name;
    private String resource_url;
    private int resource_type;
    private int is_read;
    private String comment_url;
    private long create_time;
    private int project_status;
    private String comment_time;
    private String correcting_time;
    private String audio_url;
    private String audio_time;

    public String getAudio_time() {
        return audio_time;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getCheckpoint_name() {
        return checkpoint_name;
    }

    public String getComment_time() {
        return comment_time;
    }

    public String getComment_url() {
        return comment_url;
    }

    public String getCorrecting_time() {
        return correcting_time;
    }

    public String getCourse_name() {
        return course_name;
    }

    /**
     * The creation time is a long, but the comment and correcting times are Strings. The record
     * therefore holds times in two forms, and only this one can be compared as a number.
     */
    public long getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    /**
     * Held as an int rather than a boolean, so any value passed to the setter is kept as given,
     * including values other than 0 and 1.
     */
    public int getIs_read() {
        return is_read;
    }

    /**
     * No status codes are declared in this class. The number is stored exactly as set and reads 0
     * by default.
     */
    public int getProject_status() {
        return project_status;
    }

    /**
     * Like the status, the resource type is a plain int and reads 0 when never set.
     */
    public int getResource_type() {
        return resource_type;
    }

    public String getResource_url() {
        return resource_url;
    }


    public void setAudio_time(String audio_time) {
        this.audio_time = audio_time;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setCheckpoint_name(String checkpoint_name) {
        this.checkpoint_name = checkpoint_name;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public void setComment_url(String comment_url) {
        this.comment_url = comment_url;
    }

    public void setCorrecting_time(String correcting_time) {
        this.correcting_time = correcting_time;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setProject_status(int project_status) {
        this.project_status = project_status;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }
}
