/*
 * Holds a name, two uuid strings and an int lock status. It implements Serializable so an instance
 * can be written and restored with Java object serialization; every field is a String or an int,
 * so none blocks that.
 */
package com.zalvolin.code.common.bean;

import java.io.Serializable;

public class CourseBean implements Serializable {

    private String course_name;
    private String course_uuid;
    /**
     * Plain int, 0 until set; no range is enforced here.
     */
    private int lock_status;
    private String uuid;

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_uuid() {
        return course_uuid;
    }

    public void setCourse_uuid(String course_uuid) {
        this.course_uuid = course_uuid;
    }

    public int getLock_status() {
        return lock_status;
    }

    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
