/*
 * Carries one long birthday value, which stays 0 until setBirthday is called.
 */
package com.zalvolin.code.common.bean;

public class EditBirthdayDTO {
    private long birthday;

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
}
