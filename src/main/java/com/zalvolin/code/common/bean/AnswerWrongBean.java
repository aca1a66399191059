/*
 * Describes one entry with checkpoint name, picture, sort and corrected count, and course name,
 * sort, UUID and section UUID. Only course_uuid comes from the constructor; each other field keeps
 * its default, null for strings and 0 for ints, until its setter runs.
 */
package com.zalvolin.code.common.bean;

public class AnswerWrongBean {

    private String checkpoint_name;
    private String checkpoint_picture;
    private int checkpoint_sort;
    /**
     * corrected_count is a primitive int, so an entry whose count was never set reports 0 rather
     * than null, and the two cases cannot be told apart.
     */
    private int corrected_count;
    private String course_name;
    private int course_sort;
    private String section_uuid;
    private String course_uuid;

    /**
     * The only constructor requires course_uuid, so no instance exists without that argument being
     * passed, though null is stored as given and setCourse_uuid can replace it later.
     */
    public AnswerWrongBean(String course_uuid) {
        this.course_uuid = course_uuid;
    }

    public String getCheckpoint_name() {
        return checkpoint_name;
    }

    public String getCheckpoint_picture() {
        return checkpoint_picture;
    }

    public int getCheckpoint_sort() {
        return checkpoint_sort;
    }

    public int getCorrected_count() {
        return corrected_count;
    }

    public String getCourse_name() {
        return course_name;
    }

    public int getCourse_sort() {
        return course_sort;
    }

    public String getCourse_uuid() {
        return course_uuid;
    }

    public String getSection_uuid() {
        return section_uuid;
    }

    public void setCheckpoint_name(String checkpoint_name) {
        this.checkpoint_name = checkpoint_name;
    }

    public void setCheckpoint_picture(String checkpoint_picture) {
        this.checkpoint_picture = checkpoint_picture;
    }

    public void setCheckpoint_sort(int checkpoint_sort) {
        this.checkpoint_sort = checkpoint_sort;
    }

    public void setCorrected_count(int corrected_count) {
        this.corrected_count = corrected_count;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setCourse_sort(int course_sort) {
        this.course_sort = course_sort;
    }

    public void setCourse_uuid(String course_uuid) {
        this.course_uuid = course_uuid;
    }

    public void setSection_uuid(String section_uuid) {
        this.section_uuid = section_uuid;
    }
}
