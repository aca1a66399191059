/*
 * Describes one age range record, with id, name, level, image, type tag and create and update
 * times, through plain accessors that store values as given. No field is checked or defaulted, so
 * an unset id reads 0 and every string reads null.
 */
package com.zalvolin.code.logic.bean;

public class AgeRangeBean {

    /**
     * Times are strings too, kept in whatever format the input uses.
     */
    private String create_time;
    private int id;
    private String range_img;
    /**
     * Held as text, so comparing levels compares strings: "10" sorts before "9" unless parsed
     * first.
     */
    private String range_level;
    private String range_name;
    private String type_tag;
    private String update_time;

    public String getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public String getRange_img() {
        return range_img;
    }

    public String getRange_level() {
        return range_level;
    }

    public String getRange_name() {
        return range_name;
    }

    public String getType_tag() {
        return type_tag;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRange_img(String range_img) {
        this.range_img = range_img;
    }

    public void setRange_level(String range_level) {
        this.range_level = range_level;
    }

    public void setRange_name(String range_name) {
        this.range_name = range_name;
    }

    public void setType_tag(String type_tag) {
        this.type_tag = type_tag;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
