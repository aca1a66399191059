/*
 * Wraps a single org_course_id string set by the only constructor; the field is public, so it can
 * also be changed without the setter.
 */
package com.zalvolin.code.common.bean;

public class CommonDTO {

    public String org_course_id;

    public CommonDTO(String org_course_id) {
        this.org_course_id = org_course_id;
    }

    public String getOrg_course_id() {
        return org_course_id;
    }

    public void setOrg_course_id(String org_course_id) {
        this.org_course_id = org_course_id;
    }
}
