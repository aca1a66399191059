/*
 * Collects the inputs of a bind-login request: phone, code, index, invitation code and channel,
 * all strings that start null until set. index is a String rather than a number, so whatever it
 * holds is carried as text and leading zeros survive.
 */
package com.zalvolin.code.common.bean;

public class BindLoginDTO {

    private String channel;
    private String code;
    private String index;
    private String invitation_code;
    private String phone;

    public String getChannel() {
        return channel;
    }

    public String getCode() {
        return code;
    }

    public String getIndex() {
        return index;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public String getPhone() {
        return phone;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
