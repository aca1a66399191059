/*
 * Carries the result of ending one section: its uuid and star count, optionally an audio url, and
 * a test id, last-test flag and game index that only setters fill. There is no no-argument
 * constructor, so every instance starts from a uuid and star count.
 */
package com.zalvolin.code.logic.bean;

public class LevelEndDTO {
    private String section_uuid;

    private Integer star_count;

    private String test_id;

    /**
     * Integer, not int, like star_count and game_index: unset reads null, and unboxing it to int
     * throws NullPointerException.
     */
    private Integer is_last_test;

    private Integer game_index;

    private String audio_url;

    public LevelEndDTO(String section_uuid, Integer star_count) {
        this.section_uuid = section_uuid;
        this.star_count = star_count;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public Integer getGame_index() {
        return game_index;
    }

    public Integer getIs_last_test() {
        return is_last_test;
    }

    public String getSection_uuid() {
        return section_uuid;
    }

    public Integer getStar_count() {
        return star_count;
    }

    public String getTest_id() {
        return test_id;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setGame_index(Integer game_index) {
        this.game_index = game_index;
    }

    public void setIs_last_test(Integer is_last_test) {
        this.is_last_test = is_last_test;
    }

    public void setSection_uuid(String section_uuid) {
        this.section_uuid = section_uuid;
    }

    public void setStar_count(Integer star_count) {
        this.star_count = star_count;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }
    /**
     * Adds audio_url to the two-argument form; test_id, is_last_test and game_index stay null
     * either way.
     */
    public LevelEndDTO(String section_uuid,Integer star_count,String audio_url){
        this.section_uuid=section_uuid;
        this.star_count=star_count;
        this.audio_url=audio_url;
    }
}
