/*
 * Holds the fields for adding a user art project: an audio clip and its length, a resource URL
 * with its type, and the section UUID they belong to. Each field is only stored and read back,
 * with no checks or conversion.
 */
package com.zalvolin.code.art.bean;

public class AddUserArtProjectDTO {
    /**
     * 音频地址
     */
    private String audio_url;
    /**
     * 资源 url
     */
    private String resource_url;
    /**
     * 音频 时长
     */
    private String audio_time;
    /**
     * 资源类型
     */
    private int resource_type;


    /**
     * 章节 uuid
     */
    private String  section_uuid;

    /**
     * The length is kept as text rather than as a number, so its format is whatever the setter was
     * given. It reads as null until set, like every String field here.
     */
    public String getAudio_time() {
        return audio_time;
    }

    public String getAudio_url() {
        return audio_url;
    }

    /**
     * Reads 0 when never set, because the field is a primitive int.
     */
    public int getResource_type() {
        return resource_type;
    }

    public String getResource_url() {
        return resource_url;
    }

    public String getSection_uuid() {
        return section_uuid;
    }

    public void setAudio_time(String audio_time) {
        this.audio_time = audio_time;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public void setSection_uuid(String section_uuid) {
        this.section_uuid = section_uuid;
    }
}
