/*
 * Carries one page of results: the page counters current, pages, size and total, and the list of
 * records on that page, each a nested RecordsBean. The wrapper and each record are plain mutable
 * holders whose accessors read and write fields directly with no checks. The wrapper's counters
 * are primitive ints and read 0 until set, while the records list reads null until setRecords is
 * called. Only the nested record type implements Serializable, so a record can go through Java
 * serialization on its own but the page wrapper cannot.
 */
package com.zalvolin.code.common.bean;

import java.io.Serializable;
import java.util.List;

public class UserProject {

    /**
     * Nothing here ties current, pages, size and total together. For example, setting total to 45
     * and size to 20 does not set pages to 3; each counter holds whatever was last assigned.
     */
    private int current;
    private int pages;
    /**
     * The setter stores the caller's list itself and the getter returns that same list. Adding to
     * or removing from it after either call changes what this page holds, and callers must check
     * for null before iterating.
     */
    private List<RecordsBean> records;
    private int size;
    private int total;

    public int getCurrent() {
        return this.current;
    }

    public int getPages() {
        return this.pages;
    }

    public List<RecordsBean> getRecords() {
        return this.records;
    }

    public int getSize() {
        return this.size;
    }

    public int getTotal() {
        return this.total;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * The class is static nested, so a record keeps no link to the page that held it and can be
     * built, stored or serialized alone.
     */
    public static class RecordsBean implements Serializable {

        private String answer_status;
        private String check_point_name;
        /**
         * The sort fields are ints that default to 0, so an unset sort value cannot be told apart
         * from an explicit 0 when ordering records.
         */
        private int check_point_sort;
        private String checkpoint_picture;
        private String comments_audio;
        private String comments_text;
        /**
         * The two times are boxed Long and may be null, unlike the int fields beside them, which
         * read 0 when absent. Unboxing an unset time, as in long t = getSubmit_time(), throws
         * NullPointerException.
         */
        private Long correcting_time;

        private String course_name;
        private int course_sort;
        private String hidden_code;
        /**
         * The id is a primitive int, so an absent id reads as 0 rather than null.
         */
        private int id;
        /**
         * is_like and need_submit are plain ints, not booleans. The class puts no limit on their
         * values, so callers compare them to whatever numbers the data carries.
         */
        private int is_like;
        private int need_submit;
        private String project_name;
        private String project_url;
        private String scratch_code;
        private String section_name;

        private String section_uuid;
        private int subject_id;
        private Long submit_time;
        private String teacher_name;
        private String teacher_portrait;
        private int user_id;


        public String getAnswer_status() {
            return this.answer_status;
        }

        public String getCheck_point_name() {
            return this.check_point_name;
        }

        public int getCheck_point_sort() {
            return this.check_point_sort;
        }

        public String getCheckpoint_picture() {
            return this.checkpoint_picture;
        }

        public String getComments_audio() {
            return this.comments_audio;
        }

        public String getComments_text() {
            return this.comments_text;
        }

        public Long getCorrecting_time() {
            return this.correcting_time;
        }

        public String getCourse_name() {
            return this.course_name;
        }

        public int getCourse_sort() {
            return this.course_sort;
        }

        public String getHidden_code() {
            return this.hidden_code;
        }

        public int getId() {
            return this.id;
        }

        public int getIs_like() {
            return this.is_like;
        }

        public int getNeed_submit() {
            return this.need_submit;
        }

        public String getProject_name() {
            return this.project_name;
        }

        public String getProject_url() {
            return this.project_url;
        }

        public String getScratch_code() {
            return this.scratch_code;
        }

        public String getSection_name() {
            return this.section_name;
        }

        public String getSection_uuid() {
            return this.section_uuid;
        }

        public int getSubject_id() {
            return this.subject_id;
        }

        public Long getSubmit_time() {
            return this.submit_time;
        }

        public String getTeacher_name() {
            return this.teacher_name;
        }

        public String getTeacher_portrait() {
            return this.teacher_portrait;
        }

        public int getUser_id() {
            return this.user_id;
        }

        public void setAnswer_status(String answer_status) {
            this.answer_status = answer_status;
        }

        public void setCheck_point_name(String check_point_name) {
            this.check_point_name = check_point_name;
        }

        public void setCheck_point_sort(int check_point_sort) {
            this.check_point_sort = check_point_sort;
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

        public void setCorrecting_time(Long correcting_time) {
            this.correcting_time = correcting_time;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public void setCourse_sort(int course_sort) {
            this.course_sort = course_sort;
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

        public void setSection_uuid(String section_uuid) {
            this.section_uuid = section_uuid;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public void setSubmit_time(Long submit_time) {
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
}
