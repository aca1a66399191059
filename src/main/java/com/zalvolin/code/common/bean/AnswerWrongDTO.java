/*
 * Wraps a single course UUID, supplied through the only constructor and replaceable by the setter;
 * null is stored as given.
 */
package com.zalvolin.code.common.bean;

public class AnswerWrongDTO {

    private String course_uuid;

    public AnswerWrongDTO(String course_uuid) {
        this.course_uuid = course_uuid;
    }

    public String getCourse_uuid() {
        return course_uuid;
    }

    public void setCourse_uuid(String course_uuid) {
        this.course_uuid = course_uuid;
    }
}
