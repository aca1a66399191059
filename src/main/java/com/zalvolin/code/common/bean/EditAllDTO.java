package com.zalvolin.code.common.bean;

/**
 * A profile edit: the child's name, gender (1 boy, 2 girl), birthday (ms since 1970) and avatar URL. Fields
 * left unset are not sent, and the server keeps what it has for them.
 */
public class EditAllDTO {
    private String name;
    /**
     * Boxed types let an unset field stay null and be left out. The setters take primitives, so
     * once set, a field cannot go back to null.
     */
    private Integer gender;
    private Long birthday;
    private String portrait;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
