/*
 * Holds one Scratch project or homework record: name, project URL, source and hidden code, cover
 * picture, section and subject, creator, like flag, timestamps, and the teacher's name, portrait
 * and text or audio comments. It implements Serializable, and every field is a String, int or
 * long, so Java serialization writes it whole. The getters and setters only pass values through
 * with no checks, so an unset String reads null and an unset number reads 0. Nothing here derives
 * one field from another; each has to be set on its own.
 */
package com.zalvolin.code.common.bean;

import java.io.Serializable;

public class ScratchProjectBean implements Serializable {
    /**
     * Stored independently of need_submit, so setting one does not change the other, and the two
     * can disagree.
     */
    private String answer_status;//A：作品，B：作业
    private String checkpoint_picture;//作业封面
    private String comments_audio;//评论音频
    private String comments_text;//评论文本
    /**
     * correcting_time and submit_time are int while create_time is long, so only create_time can
     * hold values above 2,147,483,647.
     */
    private int correcting_time;//批改时间
    private long create_time;//创建时间
    /**
     * hidden_code and scratch_code are separate strings; the bean neither merges nor checks them
     * against each other.
     */
    private String hidden_code;//隐藏代码
    private int id;//ID
    /**
     * An int used as a flag; any integer is accepted, and it reads 0 when never set.
     */
    private int is_like;//是否喜欢
    /**
     * Any int is accepted. An unset value reads 0, which falls in the 0 case of the comment beside
     * this field.
     */
    private int need_submit;//=1 作业，= 0 作品
    private String project_name;//作品名称
    private String project_url;//工程地址
    private String scratch_code;//源码
    private String section_name;//小节名称
    private int subject_id;//题目id
    private int submit_time;//提交作业时间
    private String teacher_name;//老师姓名
    private String teacher_portrait;//老师头像
    private int user_id;//创建者id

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

    public int getCorrecting_time() {
        return correcting_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getHidden_code() {
        return hidden_code;
    }

    public int getId() {
        return id;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getNeed_submit() {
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

    public int getSubject_id() {
        return subject_id;
    }

    public int getSubmit_time() {
        return submit_time;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_portrait() {
        return teacher_portrait;
    }

    public int getUser_id() {
        return user_id;
    }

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

    public void setCorrecting_time(int correcting_time) {
        this.correcting_time = correcting_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setHidden_code(String hidden_code) {
        this.hidden_code = hidden_code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setNeed_submit(int need_submit) {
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

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public void setSubmit_time(int submit_time) {
        this.submit_time = submit_time;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setTeacher_portrait(String teacher_portrait) {
        this.teacher_portrait = teacher_portrait;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
