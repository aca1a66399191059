/*
 * Carries the settings for one Scratch project view as plain strings: a tip list, two project
 * addresses, a project name and several flags. Every field is public and also has a getter and
 * setter, so code may read or write either way with the same effect.
 */
package com.zalvolin.code.common.bean;

public class ScratchURLData {

    /**
     * tipJson : []
     * sb3Url :
     * isPlayerOnly : 1
     * playgroundModel : 0
     * needSubmit : 0
     * readOnly : 0
     * projectName : 第1课：我的宠物
     */

    public String tipJson;
    public String sb3Url;
    /**
     * The flags are held as strings, not booleans or numbers, and the sample shows values like 1
     * and 0. Callers therefore compare text, for example "1".equals(isPlayerOnly), and a value
     * that was never set stays null.
     */
    public String isPlayerOnly;
    public String playgroundModel;
    public String needSubmit;
    public String readOnly;
    public String projectName;
    /**
     * Sits beside sb3Url as a second address field and is not among the sample keys; the two are
     * stored separately and nothing here chooses between them.
     */
    public String projectSb3Url;

    public String getIsPlayerOnly() {
        return isPlayerOnly;
    }

    public String getNeedSubmit() {
        return needSubmit;
    }

    public String getPlaygroundModel() {
        return playgroundModel;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectSb3Url() {
        return projectSb3Url;
    }

    public String getReadOnly() {
        return readOnly;
    }

    public String getSb3Url() {
        return sb3Url;
    }

    public String getTipJson() {
        return tipJson;
    }

    public void setIsPlayerOnly(String isPlayerOnly) {
        this.isPlayerOnly = isPlayerOnly;
    }

    public void setNeedSubmit(String needSubmit) {
        this.needSubmit = needSubmit;
    }

    public void setPlaygroundModel(String playgroundModel) {
        this.playgroundModel = playgroundModel;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectSb3Url(String projectSb3Url) {
        this.projectSb3Url = projectSb3Url;
    }

    public void setReadOnly(String readOnly) {
        this.readOnly = readOnly;
    }

    public void setSb3Url(String sb3Url) {
        this.sb3Url = sb3Url;
    }

    public void setTipJson(String tipJson) {
        this.tipJson = tipJson;
    }
}
