/*
 * Carries a course name and a course sort value. The class is Serializable, so instances can go
 * through Java object serialization.
 */
package com.zalvolin.code.common.bean;

import java.io.Serializable;

public class AllWrongNav implements Serializable {
    private String course_name;
    /**
     * course_sort is a boxed Integer and can be null; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer course_sort;

    public String getCourse_name() {
        return course_name;
    }

    public Integer getCourse_sort() {
        return course_sort;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setCourse_sort(Integer course_sort) {
        this.course_sort = course_sort;
    }
}
