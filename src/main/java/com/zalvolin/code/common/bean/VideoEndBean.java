/*
 * Holds two identifier strings and an int status, each with a plain getter and setter. The
 * identifiers start null and the status starts at 0, so an unset status cannot be told apart from
 * a real 0.
 */
package com.zalvolin.code.common.bean;

public class VideoEndBean {
    private int next_lock_status;
    private String section_uuid;
    private String task_uuid;

    public int getNext_lock_status() {
        return this.next_lock_status;
    }

    public String getSection_uuid() {
        return this.section_uuid;
    }

    public String getTask_uuid() {
        return this.task_uuid;
    }

    public void setNext_lock_status(int next_lock_status) {
        this.next_lock_status = next_lock_status;
    }

    public void setSection_uuid(String section_uuid) {
        this.section_uuid = section_uuid;
    }

    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }
}
