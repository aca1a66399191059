/*
 * Carries five profile values: a head_portrait string, a long birthday, a name, a nickname and an
 * int sex code. They are filled either at once through the five-argument constructor or one by one
 * through the no-argument constructor and the setters.
 */
package com.zalvolin.code.common.bean;

public class EditUserInfoDTO {
    private String head_portrait;
    private long student_birthday;
    private String student_name;
    private String student_nick;
    private int student_sex;

    /**
     * Stores each argument as given, in field order, with no null or range checks.
     */
    public EditUserInfoDTO(String head_portrait, long student_birthday, String student_name, String student_nick, int student_sex) {
        this.head_portrait = head_portrait;
        this.student_birthday = student_birthday;
        this.student_name = student_name;
        this.student_nick = student_nick;
        this.student_sex = student_sex;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public long getStudent_birthday() {
        return student_birthday;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getStudent_nick() {
        return student_nick;
    }

    public int getStudent_sex() {
        return student_sex;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public void setStudent_birthday(long student_birthday) {
        this.student_birthday = student_birthday;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public void setStudent_nick(String student_nick) {
        this.student_nick = student_nick;
    }

    public void setStudent_sex(int student_sex) {
        this.student_sex = student_sex;
    }

    /**
     * Leaves the strings null and student_birthday and student_sex at 0 until setters run.
     * Declaring it keeps the class constructible without arguments, which Java would not provide
     * once the other constructor exists.
     */
    public EditUserInfoDTO() {
    }
}
