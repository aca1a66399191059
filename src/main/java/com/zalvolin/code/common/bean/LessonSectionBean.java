/*
 * Holds one lesson section entry as plain data: a long creation time, an image URL, a name, a
 * section id and a type string. Each setter assigns its field unchanged. Fields never set read as
 * null, or as 0 for create_time.
 */
package com.zalvolin.code.common.bean;

public class LessonSectionBean {
    private long create_time;
    private String image_url;
    private String name;
    private String section_uuid;

    public long getCreate_time() {
        return create_time;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public String getSection_uuid() {
        return section_uuid;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSection_uuid(String section_uuid) {
        this.section_uuid = section_uuid;
    }

    /** The kind of section (video, test, project...), which decides the screen it opens in. */
    private String type;

    public String getType() {
        return type;
    }
}
