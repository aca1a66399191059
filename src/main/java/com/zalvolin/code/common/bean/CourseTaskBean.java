/*
 * Holds a task's name and uuid, an int lock status, picture and video strings, and a list of
 * SectionListBean entries. It offers only getters and setters.
 */
package com.zalvolin.code.common.bean;

import java.util.List;

public class CourseTaskBean {

    private String animation_picture;
    private String animation_video;
    /**
     * 0 until set; the class attaches no meaning or range to it.
     */
    private int lock_status;
    /**
     * getSection_list hands back the very list given to setSection_list, not a copy, so changes
     * made through either reference are shared. The list stays null until set, so callers should
     * check before iterating.
     */
    private List<SectionListBean> section_list;
    private String task_name;
    private String task_uuid;

    public String getAnimation_picture() {
        return animation_picture;
    }

    public void setAnimation_picture(String animation_picture) {
        this.animation_picture = animation_picture;
    }

    public String getAnimation_video() {
        return animation_video;
    }

    public void setAnimation_video(String animation_video) {
        this.animation_video = animation_video;
    }

    public int getLock_status() {
        return lock_status;
    }

    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }

    public List<SectionListBean> getSection_list() {
        return section_list;
    }

    public void setSection_list(List<SectionListBean> section_list) {
        this.section_list = section_list;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_uuid() {
        return task_uuid;
    }

    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }

}
