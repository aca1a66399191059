/*
 * Carries a section uuid, a task uuid and an int next_lock_status, normally set together through
 * its constructor.
 */
package com.zalvolin.code.common.bean;

public class EndVideoDTO {
    private int next_lock_status;
    private String section_uuid;
    private String task_uuid;

    /**
     * Because it is the only constructor, Java supplies no implicit no-argument one, so every
     * instance needs all three values up front.
     */
    public EndVideoDTO(int next_lock_status, String section_uuid, String task_uuid) {
        this.next_lock_status = next_lock_status;
        this.section_uuid = section_uuid;
        this.task_uuid = task_uuid;
    }

    public int getNext_lock_status() {
        return next_lock_status;
    }

    public String getSection_uuid() {
        return section_uuid;
    }

    public String getTask_uuid() {
        return task_uuid;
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
