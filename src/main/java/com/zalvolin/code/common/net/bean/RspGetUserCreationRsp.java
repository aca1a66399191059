/*
 * Holds one page of a paged list: current, pages, size and total are page counters, and records
 * carries the entries, each a Records object of strings and integer ids. Every accessor only reads
 * or writes its field, so nothing here checks that the counters agree with the length of records
 * or that any field was set.
 */
package com.zalvolin.code.common.net.bean;

import java.util.List;

/**
 * 用户各科目下创作作品列表
 */
public class RspGetUserCreationRsp {
    /**
     * Boxed Integer rather than int, so each counter stays null until its setter runs instead of
     * defaulting to 0; callers unboxing these values must handle null.
     */
    private Integer current;
    private Integer pages;
    /**
     * Null until setRecords is called; the list passed in is kept as the same reference, so later
     * changes to it show through getRecords.
     */
    private List<Records> records;
    private Integer size;
    private Integer total;

    public Integer getCurrent() {
        return current;
    }

    public Integer getPages() {
        return pages;
    }

    public List<Records> getRecords() {
        return records;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getTotal() {
        return total;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public void setRecords(List<Records> records) {
        this.records = records;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Non-static inner class, so each Records instance holds a reference to an enclosing
     * RspGetUserCreationRsp and can only be created through one, as in outer.new Records().
     */
    public class Records {
        /**
         * Times and status are kept as raw strings with no parsing or format check; id, teacher_id
         * and user_id are boxed and stay null when unset.
         */
        private String answer_status;
        private String audio;
        private String cover;
        private String create_time;
        private Integer id;
        private String introduce;
        private String review;
        private String scratch_name;
        private String scratch_url;
        private Integer teacher_id;
        private String update_time;
        private Integer user_id;
        private String video;

        public String getAnswer_status() {
            return answer_status;
        }

        public String getAudio() {
            return audio;
        }

        public String getCover() {
            return cover;
        }

        public String getCreate_time() {
            return create_time;
        }

        public Integer getId() {
            return id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getReview() {
            return review;
        }

        public String getScratch_name() {
            return scratch_name;
        }

        public String getScratch_url() {
            return scratch_url;
        }

        public Integer getTeacher_id() {
            return teacher_id;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public Integer getUser_id() {
            return user_id;
        }

        public String getVideo() {
            return video;
        }

        public void setAnswer_status(String answer_status) {
            this.answer_status = answer_status;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setReview(String review) {
            this.review = review;
        }

        public void setScratch_name(String scratch_name) {
            this.scratch_name = scratch_name;
        }

        public void setScratch_url(String scratch_url) {
            this.scratch_url = scratch_url;
        }

        public void setTeacher_id(Integer teacher_id) {
            this.teacher_id = teacher_id;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setUser_id(Integer user_id) {
            this.user_id = user_id;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
