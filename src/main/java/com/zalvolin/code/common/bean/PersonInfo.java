/*
 * Holds a student's profile: agent, organization and teacher ids, name, portrait, gender, birthday
 * timestamp, phone, gold and project counts, status and days of use. It implements Serializable,
 * and every field is an int, long or String, so Java serialization writes the whole object. The
 * getters and setters only pass values through, with no checks, so an unset int reads 0 and an
 * unset String reads null. No value is derived from another here; use_days, for example, is stored
 * as given and not computed from any date.
 */
package com.zalvolin.code.common.bean;

import java.io.Serializable;

public class PersonInfo implements Serializable {

    private int agent_id;//代理商ID
    /**
     * An int with no values named in this class; 0 is also what an unset gender reads, so the two
     * cannot be told apart.
     */
    private int gender;//性别
    private int gold_count;//总金币数
    private int id;
    private int org_id;//学校ID
    private String org_name;
    private String phone;
    private int project_count;//编程作品数
    private int status;//状态
    /**
     * A long, unlike the int fields, so a value beyond the int limit of 2,147,483,647 still fits
     * here.
     */
    private long student_birthday;//生日 时间戳
    private String student_name;//昵称
    private String student_portrait;//头像
    private int teacher_id;//老师ID
    private int use_days;//使用天数

    public int getAgent_id() {
        return agent_id;
    }

    public int getGender() {
        return gender;
    }

    public int getGold_count() {
        return gold_count;
    }

    public int getId() {
        return id;
    }

    public int getOrg_id() {
        return org_id;
    }

    public String getOrg_name() {
        return org_name;
    }

    public String getPhone() {
        return phone;
    }

    public int getProject_count() {
        return project_count;
    }

    public int getStatus() {
        return status;
    }

    public long getStudent_birthday() {
        return student_birthday;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getStudent_portrait() {
        return student_portrait;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public int getUse_days() {
        return use_days;
    }

    public void setAgent_id(int agent_id) {
        this.agent_id = agent_id;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGold_count(int gold_count) {
        this.gold_count = gold_count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProject_count(int project_count) {
        this.project_count = project_count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudent_birthday(long student_birthday) {
        this.student_birthday = student_birthday;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public void setStudent_portrait(String student_portrait) {
        this.student_portrait = student_portrait;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setUse_days(int use_days) {
        this.use_days = use_days;
    }
}
