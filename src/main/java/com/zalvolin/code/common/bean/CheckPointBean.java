/*
 * Describes one checkpoint: its name, description, type, picture, game URL, course UUID, own UUID,
 * sort, star count, bili, lock status and unlock time, plus an isSelected flag. The class is
 * Serializable, and toString prints a subset of the fields for quick inspection.
 */
package com.zalvolin.code.common.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; any field
 * change alters it and earlier serialized bytes then fail to deserialize with
 * InvalidClassException.
 */
public class CheckPointBean implements Serializable {

    private int bili;
    private String checkpoint_desc;
    private String checkpoint_name;
    private int checkpoint_type;
    private String course_uuid;
    private String game_url;
    private int lock_status;
    private String picture;
    private int sort;
    private int star_count;
    /**
     * unlock_time is a boxed Long, so unlike the int fields it can be null; unboxing it into a
     * long while null throws NullPointerException.
     */
    private Long unlock_time;
    private String uuid;
    /**
     * Starts false explicitly; because the accessors are isSelected and setSelected, bean
     * introspection names this property selected, not isSelected.
     */
    private boolean isSelected = false;
    public int getBili() {
        return bili;
    }

    public String getCheckpoint_desc() {
        return checkpoint_desc;
    }

    public String getCheckpoint_name() {
        return checkpoint_name;
    }

    public int getCheckpoint_type() {
        return checkpoint_type;
    }

    public String getCourse_uuid() {
        return course_uuid;
    }

    public String getGame_url() {
        return game_url;
    }

    public int getLock_status() {
        return lock_status;
    }

    public String getPicture() {
        return picture;
    }

    public int getSort() {
        return sort;
    }

    public int getStar_count() {
        return star_count;
    }

    public Long getUnlock_time() {
        return unlock_time;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBili(int bili) {
        this.bili = bili;
    }

    public void setCheckpoint_desc(String checkpoint_desc) {
        this.checkpoint_desc = checkpoint_desc;
    }

    public void setCheckpoint_name(String checkpoint_name) {
        this.checkpoint_name = checkpoint_name;
    }

    public void setCheckpoint_type(int checkpoint_type) {
        this.checkpoint_type = checkpoint_type;
    }

    public void setCourse_uuid(String course_uuid) {
        this.course_uuid = course_uuid;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStar_count(int star_count) {
        this.star_count = star_count;
    }

    public void setUnlock_time(Long unlock_time) {
        this.unlock_time = unlock_time;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Prints bili, checkpoint_desc, checkpoint_name, course_uuid, lock_status, picture, uuid,
        // unlock_time and isSelected, leaving out checkpoint_type, game_url, sort and star_count,
        // so two beans differing only in those print alike; null strings show as 'null', e.g.
        // checkpoint_desc='null'.
        return "CheckPointBean{" +
                "bili=" + bili +
                ", checkpoint_desc='" + checkpoint_desc + '\'' +
                ", checkpoint_name='" + checkpoint_name + '\'' +
                ", course_uuid='" + course_uuid + '\'' +
                ", lock_status=" + lock_status +
                ", picture='" + picture + '\'' +
                ", uuid='" + uuid + '\'' +
                ", unlock_time=" + unlock_time +
                ", isSelected=" + isSelected +
                '}';
    }
}
