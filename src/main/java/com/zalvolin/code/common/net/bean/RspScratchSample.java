/*
 * Describes one sample entry as seven plain fields, each read and written by a matching getter and
 * setter; nothing orders or validates them here.
 */
package com.zalvolin.code.common.net.bean;

/**
 *   scratch 离线教程样例
 */
public class RspScratchSample {

    private String create_time;
    private Integer id;
    private String sample_cover;
    private String sample_name;
    /**
     * scratch_file and sample_cover are stored as opaque strings; nothing here resolves or checks
     * them.
     */
    private String scratch_file;
    /**
     * sort is a boxed Integer like id, so it is null until setSort runs, and unboxing or comparing
     * it needs a null check.
     */
    private Integer sort;
    private String update_time;

    public String getCreate_time() {
        return create_time;
    }

    public Integer getId() {
        return id;
    }

    public String getSample_cover() {
        return sample_cover;
    }

    public String getSample_name() {
        return sample_name;
    }

    public String getScratch_file() {
        return scratch_file;
    }

    public Integer getSort() {
        return sort;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSample_cover(String sample_cover) {
        this.sample_cover = sample_cover;
    }

    public void setSample_name(String sample_name) {
        this.sample_name = sample_name;
    }

    public void setScratch_file(String scratch_file) {
        this.scratch_file = scratch_file;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
