/*
 * Bundles a course section uuid, a task uuid, a checkpoint uuid, a type string and a nextIsLock
 * flag, each set and read through plain accessors.
 */
package com.zalvolin.code.common.bean;

public class ItemClickBean {
    private String course_section_uuid;
    private String task_uuid;
    /**
     * A free-form String; the class defines no allowed values, so the code setting it and the code
     * reading it must agree on them.
     */
    private String type;
    private String checkpoint_uuid;
    /**
     * Starts false. Its getter is isNextIsLock, so property-based tools see it as nextIsLock.
     */
    private boolean nextIsLock;

    public String getCheckpoint_uuid() {
        return checkpoint_uuid;
    }

    public String getCourse_section_uuid() {
        return course_section_uuid;
    }

    public String getTask_uuid() {
        return task_uuid;
    }

    public String getType() {
        return type;
    }

    public boolean isNextIsLock() {
        return nextIsLock;
    }

    public void setCheckpoint_uuid(String checkpoint_uuid) {
        this.checkpoint_uuid = checkpoint_uuid;
    }

    public void setCourse_section_uuid(String course_section_uuid) {
        this.course_section_uuid = course_section_uuid;
    }

    public void setNextIsLock(boolean nextIsLock) {
        this.nextIsLock = nextIsLock;
    }

    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
