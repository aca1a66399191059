/*
 * Holds a user record: ids for the user, agent, org and teacher, the org name, phone, gender,
 * status, and the student's name, portrait and birthday. No constructor is declared, so every
 * field starts null and is filled only through the setters.
 */
package com.zalvolin.code.common.bean;

public class AppUserInfo {

    /**
     * Every numeric field here is a boxed Integer, so each may be null; assigning one to an int,
     * or comparing it with ==, needs care, since unboxing null throws NullPointerException and ==
     * on two Integers compares references, not values, outside the small cached range of -128 to
     * 127.
     */
    private Integer agent_id;
    /**
     * gender and status accept any Integer or null; this class checks no range or allowed set of
     * values.
     */
    private Integer gender;
    private Integer id;
    private Integer org_id;
    private String org_name;
    private String phone;
    private Integer status;
    /**
     * student_birthday is stored as an Integer, not a date type, so any reader must convert the
     * number itself and must handle null.
     */
    private Integer student_birthday;
    private String student_name;
    private String student_portrait;
    private Integer teacher_id;

    public Integer getAgent_id() {
        return agent_id;
    }

    public Integer getGender() {
        return gender;
    }

    public Integer getId() {
        return id;
    }

    public Integer getOrg_id() {
        return org_id;
    }

    public String getOrg_name() {
        return org_name;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getStudent_birthday() {
        return student_birthday;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getStudent_portrait() {
        return student_portrait;
    }

    public Integer getTeacher_id() {
        return teacher_id;
    }

    public void setAgent_id(Integer agent_id) {
        this.agent_id = agent_id;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOrg_id(Integer org_id) {
        this.org_id = org_id;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStudent_birthday(Integer student_birthday) {
        this.student_birthday = student_birthday;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public void setStudent_portrait(String student_portrait) {
        this.student_portrait = student_portrait;
    }

    public void setTeacher_id(Integer teacher_id) {
        this.teacher_id = teacher_id;
    }
}
