/*
 * Describes a version record: description, title, URL, id, a version string and separate primary,
 * second and hotfix integer parts, plus force_update, passable, step and silent_install values.
 * The integer parts compare as numbers where the string does not: primary 1, second 10 ranks above
 * primary 1, second 9, while "1.10" sorts before "1.9" as text.
 */
package com.zalvolin.code.common.bean;

public class AppVersionRSP {

    private String description;
    /**
     * force_update and passable are ints rather than booleans, and no range is checked, so any int
     * value is kept.
     */
    private int force_update;
    private int hotfix_version;
    private String id;
    private int passable;
    private int primary_version;
    private int second_version;
    /**
     * silent_install is public, unlike every other field, so code can read or write it directly
     * and skip its getter and setter.
     */
    public  int silent_install;
    /**
     * special_version is typed Object, so it holds whatever was assigned; readers must check its
     * runtime type before any cast or face ClassCastException.
     */
    private Object special_version;
    private int step;
    private String title;
    private String url;
    private String version;

    public String getDescription() {
        return description;
    }

    public int getForce_update() {
        return force_update;
    }

    public int getHotfix_version() {
        return hotfix_version;
    }

    public String getId() {
        return id;
    }

    public int getPassable() {
        return passable;
    }

    public int getPrimary_version() {
        return primary_version;
    }

    public int getSecond_version() {
        return second_version;
    }

    public int getSilent_install() {
        return silent_install;
    }

    public Object getSpecial_version() {
        return special_version;
    }

    public int getStep() {
        return step;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }

    public void setHotfix_version(int hotfix_version) {
        this.hotfix_version = hotfix_version;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPassable(int passable) {
        this.passable = passable;
    }

    public void setPrimary_version(int primary_version) {
        this.primary_version = primary_version;
    }

    public void setSecond_version(int second_version) {
        this.second_version = second_version;
    }

    public void setSilent_install(int silent_install) {
        this.silent_install = silent_install;
    }

    public void setSpecial_version(Object special_version) {
        this.special_version = special_version;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
