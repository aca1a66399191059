/*
 * Holds a teacher's id, portrait and three WeChat contact fields, all private with plain getters
 * and setters. Only id appears in the sample. As an int it reads 0 when absent, and each string
 * field stays null until set.
 */
package com.zalvolin.code.common.bean;

public class TeacherBean {

    /**
     * id : 9
     */

    private int id;
    private String wechat_account;
    private String wechat_nick;
    private String wechat_qrcode;
    private String portrait;

    public int getId() {
        return id;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getWechat_account() {
        return wechat_account;
    }

    public String getWechat_nick() {
        return wechat_nick;
    }

    public String getWechat_qrcode() {
        return wechat_qrcode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setWechat_account(String wechat_account) {
        this.wechat_account = wechat_account;
    }

    public void setWechat_nick(String wechat_nick) {
        this.wechat_nick = wechat_nick;
    }

    public void setWechat_qrcode(String wechat_qrcode) {
        this.wechat_qrcode = wechat_qrcode;
    }
}
