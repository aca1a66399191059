/*
 * Pairs a point id with the UUID of the section it belongs to. The two values are set together
 * when the object is built.
 */
package com.zalvolin.code.art.bean;

public class ClickEndBean {

    private int point_id;

    /**
     * This is the only constructor, so both values must be supplied up front. The setters can
     * still change either one later.
     */
    public ClickEndBean(int point_id, String section_uuid) {
        this.point_id = point_id;
        this.section_uuid = section_uuid;
    }

    private String section_uuid;

    public int getPoint_id() {
        return point_id;
    }

    public String getSection_uuid() {
        return section_uuid;
    }

    public void setPoint_id(int point_id) {
        this.point_id = point_id;
    }

    public void setSection_uuid(String section_uuid) {
        this.section_uuid = section_uuid;
    }
}
