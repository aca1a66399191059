/*
 * Holds a course entry that points to an age range through its id. It also keeps the course id
 * range and course type as text.
 */
package com.zalvolin.code.art.bean;

public class ArtProjectListCourseDTO {

    private int id;
    private int age_range_id;
    private String course_id_range;
    private String course_type;

    /**
     * Links this entry to an age range by that range's id. It reads 0 when unset, because the
     * field is a primitive int.
     */
    public int getAge_range_id() {
        return age_range_id;
    }

    public String getCourse_id_range() {
        return course_id_range;
    }

    public String getCourse_type() {
        return course_type;
    }

    public int getId() {
        return id;
    }

    public void setAge_range_id(int age_range_id) {
        this.age_range_id = age_range_id;
    }

    public void setCourse_id_range(String course_id_range) {
        this.course_id_range = course_id_range;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public void setId(int id) {
        this.id = id;
    }
}
