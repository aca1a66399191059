/*
 * Carries an update record: creation time, description, download URL, update type, version code
 * and version title. No constructor is declared, so strings start null and numbers start at 0
 * until the setters run.
 */
package com.zalvolin.code.common.bean;

public class AppUpdateBean {

    /**
     * create_time is a long rather than an int, so values beyond 2147483647, the int maximum, fit
     * without overflow, while version_code and update_type stay within int range.
     */
    private long create_time;
    private String desc;
    private String download_url;
    private int update_type;
    private int version_code;
    private String version_title;

    public long getCreate_time() {
        return create_time;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownload_url() {
        return download_url;
    }

    public int getUpdate_type() {
        return update_type;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_title() {
        return version_title;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setUpdate_type(int update_type) {
        this.update_type = update_type;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public void setVersion_title(String version_title) {
        this.version_title = version_title;
    }
}
