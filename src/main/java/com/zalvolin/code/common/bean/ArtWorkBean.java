/*
 * Describes one piece of work: its resource URL and type, an audio URL and time, a comment URL and
 * time, course and checkpoint names, a creation time, an id, a read flag and a project status. It
 * is Serializable, and every field is a String or a primitive, so an instance serializes without
 * any field needing its own serialization support.
 */
package com.zalvolin.code.common.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field changes it, and bytes written before the change then fail to
 * deserialize with InvalidClassException.
 */
public class ArtWorkBean implements Serializable {

    /**
     * audio_time and comment_time are strings while create_time is a long, so the two kinds of
     * time are stored differently and need separate handling.
     */
    private String audio_time;
    private String audio_url;
    private String checkpoint_name;
    private String comment_time;
    private String comment_url;
    private String course_name;
    private long create_time;
    private int id;
    /**
     * is_read is an int, not a boolean, and nothing here limits it to particular values.
     */
    private int is_read;
    private int project_status;
    private int resource_type;
    private String resource_url;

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

    public String getCourse_name() {
        return course_name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public int getIs_read() {
        return is_read;
    }

    public int getProject_status() {
        return project_status;
    }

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
