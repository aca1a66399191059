/*
 * Bundles a course identifier with a page number and page size for a paged request. The only
 * constructor takes all three values, so an instance cannot be created without them, though the
 * setters can change each one afterwards.
 */
package com.zalvolin.code.common.bean;

public class UserProjectPageDTO {

    private String course_uuid;
    private int current;
    private int size;

    public UserProjectPageDTO(String courseUuid, int current, int size) {
        this.course_uuid = courseUuid;
        this.current = current;
        this.size = size;
    }

    public String getCourse_uuid() {
        return this.course_uuid;
    }

    public int getCurrent() {
        return this.current;
    }

    public int getSize() {
        return this.size;
    }

    public void setCourse_uuid(String course_uuid) {
        this.course_uuid = course_uuid;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
