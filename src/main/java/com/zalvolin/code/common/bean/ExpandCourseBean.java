/*
 * Holds one setmeal entry: name, details, a picture string, a uuid, an int status and a long
 * create_time. Each getter returns only what its setter stored.
 */
package com.zalvolin.code.common.bean;

public class ExpandCourseBean {
    /**
     * A long, so it can hold values past int range. This class fixes no unit and leaves it 0 when
     * never set.
     */
    private long create_time;
    private String setmeal_details;
    private String setmeal_name;
    private String setmeal_picture;
    private String setmeal_uuid;
    /**
     * 0 until set; no meaning is given to its values here.
     */
    private int status;

    public long getCreate_time() {
        return create_time;
    }

    public String getSetmeal_details() {
        return setmeal_details;
    }

    public String getSetmeal_name() {
        return setmeal_name;
    }

    public String getSetmeal_picture() {
        return setmeal_picture;
    }

    public String getSetmeal_uuid() {
        return setmeal_uuid;
    }

    public int getStatus() {
        return status;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setSetmeal_details(String setmeal_details) {
        this.setmeal_details = setmeal_details;
    }

    public void setSetmeal_name(String setmeal_name) {
        this.setmeal_name = setmeal_name;
    }

    public void setSetmeal_picture(String setmeal_picture) {
        this.setmeal_picture = setmeal_picture;
    }

    public void setSetmeal_uuid(String setmeal_uuid) {
        this.setmeal_uuid = setmeal_uuid;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
