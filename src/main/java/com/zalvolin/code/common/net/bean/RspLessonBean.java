/*
 * Carries the details of one lesson entry as plain fields with matching getters and setters and no
 * other logic. Implementing Serializable lets an instance travel through Java serialization, and
 * since every field is a String or an Integer, both serializable, the whole object serializes
 * without extra handling.
 */
package com.zalvolin.code.common.net.bean;

import java.io.Serializable;

/**
 *      课程列表对应信息 bean
 */
public class RspLessonBean implements Serializable {

    /**
     * All String fields are stored exactly as given; nothing here parses or validates them, so a
     * time or status string keeps whatever format the setter received.
     */
    private String answer_status;
    private String checkpoint_picture;
    private String comments_audio;
    private String comments_text;
    private String correcting_time;
    private String hidden_code;
    /**
     * id, is_like, need_submit, subject_id and user_id are boxed Integers, each null until set, so
     * unboxing an unset getter result into int throws NullPointerException.
     */
    private Integer id;
    /**
     * The values these integers may take are not constrained here; the setters accept any Integer,
     * null included.
     */
    private Integer is_like;
    private Integer need_submit;
    private String project_name;
    private String project_url;
    private String scratch_code;
    private String section_name;
    private Integer subject_id;
    private String submit_time;
    private String teacher_name;
    private String teacher_portrait;
    private Integer user_id;

    public String getAnswer_status() {
        return answer_status;
    }

    public String getCheckpoint_picture() {
        return checkpoint_picture;
    }

    public String getComments_audio() {
        return comments_audio;
    }

    public String getComments_text() {
        return comments_text;
    }

    public String getCorrecting_time() {
        return correcting_time;
    }

    public String getHidden_code() {
        return hidden_code;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the boxed value as stored, so comparisons should use equals or a null check, because
     * == on two Integer objects compares references.
     */
    public Integer getIs_like() {
        return is_like;
    }

    public Integer getNeed_submit() {
        return need_submit;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getProject_url() {
        return project_url;
    }

    public String getScratch_code() {
        return scratch_code;
    }

    public String getSection_name() {
        return section_name;
    }

    public Integer getSubject_id() {
        return subject_id;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_portrait() {
        return teacher_portrait;
    }

    public Integer getUser_id() {
        return user_id;
    }

    /**
     * Setters accept null and overwrite without checks, so passing null clears a field.
     */
    public void setAnswer_status(String answer_status) {
        this.answer_status = answer_status;
    }

    public void setCheckpoint_picture(String checkpoint_picture) {
        this.checkpoint_picture = checkpoint_picture;
    }

    public void setComments_audio(String comments_audio) {
        this.comments_audio = comments_audio;
    }

    public void setComments_text(String comments_text) {
        this.comments_text = comments_text;
    }

    public void setCorrecting_time(String correcting_time) {
        this.correcting_time = correcting_time;
    }

    public void setHidden_code(String hidden_code) {
        this.hidden_code = hidden_code;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIs_like(Integer is_like) {
        this.is_like = is_like;
    }

    public void setNeed_submit(Integer need_submit) {
        this.need_submit = need_submit;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setProject_url(String project_url) {
        this.project_url = project_url;
    }

    public void setScratch_code(String scratch_code) {
        this.scratch_code = scratch_code;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public void setSubject_id(Integer subject_id) {
        this.subject_id = subject_id;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setTeacher_portrait(String teacher_portrait) {
        this.teacher_portrait = teacher_portrait;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }
}
