/*
 * Holds an organization's branding as five strings: banner and logo images, the splash-screen
 * image, the name and the theme colour. The accessors only pass values through. org_style is kept
 * as raw text, and this class does no colour parsing. Any field never set reads as null.
 */
package com.zalvolin.code.common.bean;

/**
 * 机构信息
 */
public class OrgInfo {
    private String banner; //banner图
    private String logo; //logo图
    private String splash_screen; //开机加载画面
    private String org_name; //机构名称
    private String org_style; //机构主题色彩

    public String getBanner() {
        return banner;
    }

    public String getLogo() {
        return logo;
    }

    public String getOrg_name() {
        return org_name;
    }

    public String getOrg_style() {
        return org_style;
    }

    public String getSplash_screen() {
        return splash_screen;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public void setOrg_style(String org_style) {
        this.org_style = org_style;
    }

    public void setSplash_screen(String splash_screen) {
        this.splash_screen = splash_screen;
    }
}
