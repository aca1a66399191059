package com.zalvolin.code.common.bean;

import java.io.Serializable;

/**
 * One type of the organisation's courses; the course screen gets the list as an intent extra.
 */
public class OrgCourseTypeBean implements Serializable {
    /**
     * The list goes into an intent extra, so every field must stay serializable.
     */
    private int id;
    private String type_name;

    public int getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }
}
