/*
 * Groups two address and version pairs, one for the apk and one for scratch, all kept as strings.
 * Since versions are strings, compareTo orders them by characters, not by number: "10" sorts
 * before "9".
 */
package com.zalvolin.code.common.bean;

public class AppVersionBean {
    private String apk_address;

    private String apk_version;

    private String scratch_address;

    private String scratch_version;

    public String getApk_address() {
        return apk_address;
    }

    public String getApk_version() {
        return apk_version;
    }

    public String getScratch_address() {
        return scratch_address;
    }

    public String getScratch_version() {
        return scratch_version;
    }

    public void setApk_address(String apk_address) {
        this.apk_address = apk_address;
    }

    public void setApk_version(String apk_version) {
        this.apk_version = apk_version;
    }

    public void setScratch_address(String scratch_address) {
        this.scratch_address = scratch_address;
    }

    public void setScratch_version(String scratch_version) {
        this.scratch_version = scratch_version;
    }
}
