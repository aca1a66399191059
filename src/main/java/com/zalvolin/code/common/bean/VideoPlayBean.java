/*
 * Holds the values for one playable item as Strings: identifiers, video and audio URLs, title,
 * type and game data. It can be built empty or with four values filled in, and the rest stay null
 * until their setters run. The section identifier has two pairs of accessors that read and write
 * the same field.
 */
package com.zalvolin.code.common.bean;

public class VideoPlayBean {
    public VideoPlayBean() {
    }
    /**
     * All four parameters are Strings, so passing them out of order still compiles. The order is
     * task, checkpoint, section, then video URL, and audioUrl, gameData, title, type and
     * userAudioUrl stay null.
     */
    public VideoPlayBean(String task_uuid, String checkpoint_uuid, String section_uuid, String videoUrl) {
        this.task_uuid = task_uuid;
        this.checkpoint_uuid = checkpoint_uuid;
        this.section_uuid = section_uuid;
        this.videoUrl = videoUrl;
    }

    private String audioUrl;
    private String task_uuid;
    private String checkpoint_uuid;
    private String section_uuid;
    private String videoUrl;
    private String gameData;
    private String title;
    private String type;
    private String userAudioUrl;

    public String getAudioUrl() {
        return this.audioUrl;
    }
    public String getCheckpoint_uuid() {
        return this.checkpoint_uuid;
    }
    public String getGameData() {
        return this.gameData;
    }

    /**
     * Both this getter and getSection_uuid return section_uuid. A value set through either
     * setSectionUuid or setSection_uuid is therefore seen by both getters.
     */
    public String getSectionUuid() {
        return this.section_uuid;
    }

    public String getSection_uuid() {
        return this.section_uuid;
    }
    public String getTask_uuid() {
        return this.task_uuid;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getUserAudioUrl() {
        return this.userAudioUrl;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setCheckpoint_uuid(String checkpoint_uuid) {
        this.checkpoint_uuid = checkpoint_uuid;
    }

    public void setGameData(String gameData) {
        this.gameData = gameData;
    }

    public void setSectionUuid(String section_uuid) {
        this.section_uuid = section_uuid;
    }
    public void setSection_uuid(String section_uuid) {
        this.section_uuid = section_uuid;
    }
    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserAudioUrl(String userAudioUrl) {
        this.userAudioUrl = userAudioUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
