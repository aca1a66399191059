/*
 * Holds a checkpoint name, a description, a uuid and an int sort value, with getters and setters
 * only.
 */
package com.zalvolin.code.common.bean;

public class HomeWorkCheckPointRsp {
    private String checkpoint_desc;
    private String checkpoint_name;
    /**
     * Only stored; this class performs no ordering. It is 0 when never set, so several unset
     * entries would tie.
     */
    private int sort;
    private String uuid;

    public String getCheckpoint_desc() {
        return checkpoint_desc;
    }

    public String getCheckpoint_name() {
        return checkpoint_name;
    }

    public int getSort() {
        return sort;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCheckpoint_desc(String checkpoint_desc) {
        this.checkpoint_desc = checkpoint_desc;
    }

    public void setCheckpoint_name(String checkpoint_name) {
        this.checkpoint_name = checkpoint_name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
