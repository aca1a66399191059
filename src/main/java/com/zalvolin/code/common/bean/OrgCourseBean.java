/*
 * Holds one course entry with its name, cover, video URL, course type id and two gold amounts, all
 * as plain fields with getters and setters. It implements Serializable, and its fields are only
 * String and int, so Java serialization writes the whole object. Nothing ties gold to all_gold:
 * each setter stores exactly the value it is given, and unset numbers read 0.
 */
package com.zalvolin.code.common.bean;

import java.io.Serializable;

public class OrgCourseBean implements Serializable {
    private int all_gold;
    private String course_name;//课程名字
    private String cover;
    private int gold;
    private int id;
    private int org_course_type_id;
    private String video_url;

    public int getAll_gold() {
        return all_gold;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getCover() {
        return cover;
    }

    public int getGold() {
        return gold;
    }

    public int getId() {
        return id;
    }

    public int getOrg_course_type_id() {
        return org_course_type_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setAll_gold(int all_gold) {
        this.all_gold = all_gold;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrg_course_type_id(int org_course_type_id) {
        this.org_course_type_id = org_course_type_id;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
