/*
 * Describes one section entry in a course list: its identifiers, title, media addresses, kind and
 * lock state. Fields are public with matching accessors. The boolean isLock is read through
 * isLock() and written through setLock(), while nextLock uses isNextLock() and setNextLock().
 */
package com.zalvolin.code.common.bean;

public class SectionBean {
    public boolean isLock;
    /**
     * An unset navType is 0, which falls on the first value of the list that follows it.
     */
    public int navType;//0 视频 1 编程 2 练习题
    public String pictureUrl;
    public String sectionUuid;
    public String taskUuid;
    public String title;
    public String type;
    public String videoUrl;
    /**
     * The explicit 0 is the same value an int field gets anyway, so a new bean reports 0 until
     * setViewType is called.
     */
    public int viewType=0;
    public String pointUuid;

    public boolean nextLock; //是否选中下个,true 选中false 不选中


    public int getNavType() {
        return navType;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getPointUuid() {
        return pointUuid;
    }

    public String getSectionUuid() {
        return sectionUuid;
    }

    public String getTaskUuid() {
        return taskUuid;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * The method and the field share the name isLock, which Java allows because methods and fields
     * live in separate namespaces.
     */
    public boolean isLock() {
        return isLock;
    }

    public boolean isNextLock() {
        return nextLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setNavType(int navType) {
        this.navType = navType;
    }

    public void setNextLock(boolean nextLock) {
        this.nextLock = nextLock;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setPointUuid(String pointUuid) {
        this.pointUuid = pointUuid;
    }

    public void setSectionUuid(String sectionUuid) {
        this.sectionUuid = sectionUuid;
    }

    public void setTaskUuid(String taskUuid) {
        this.taskUuid = taskUuid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
