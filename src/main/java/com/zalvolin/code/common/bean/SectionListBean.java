/*
 * Holds one section row with snake_case fields: name, uuid, type, scratch code, two video fields,
 * a lock status and a submit flag. All of them are private and are reached only through getters
 * and setters.
 */
package com.zalvolin.code.common.bean;

public class SectionListBean {
    /**
     * Both video fields are typed Object, so the stored value can be of any type. Callers must
     * check or cast it before use, and null means no value was set.
     */
    private Object animation_video;
    /**
     * lock_status and need_submit are ints, so they read 0 until set.
     */
    private int lock_status;
    private int need_submit;
    private String scratch_code;
    private Object scratch_video;
    private String section_name;
    private String type;
    private String uuid;

    public Object getAnimation_video() {
        return animation_video;
    }

    public int getLock_status() {
        return lock_status;
    }

    public int getNeed_submit() {
        return need_submit;
    }

    public String getScratch_code() {
        return scratch_code;
    }

    public Object getScratch_video() {
        return scratch_video;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAnimation_video(Object animation_video) {
        this.animation_video = animation_video;
    }

    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }

    public void setNeed_submit(int need_submit) {
        this.need_submit = need_submit;
    }

    public void setScratch_code(String scratch_code) {
        this.scratch_code = scratch_code;
    }

    public void setScratch_video(Object scratch_video) {
        this.scratch_video = scratch_video;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
