/*
 * Holds a banner string, a learn_help string, a list of OrgCourseInfosBean entries and one
 * TeacherInfoBean. The two nested static classes are plain holders that can be built on their own
 * and attached through the outer setters. The outer class only keeps references to them, so an
 * absent list or teacher object stays null and callers must check before use.
 */
package com.zalvolin.code.common.bean;

import java.util.List;

public class HomeInfoBean {

    private String banner;
    private String learn_help;
    /**
     * Kept by reference, not copied. Null until set, and may also be set empty, so callers should
     * handle both.
     */
    private List<OrgCourseInfosBean> org_course_infos;
    private TeacherInfoBean teacher_info;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getLearn_help() {
        return learn_help;
    }

    public void setLearn_help(String learn_help) {
        this.learn_help = learn_help;
    }

    public List<OrgCourseInfosBean> getOrg_course_infos() {
        return org_course_infos;
    }

    public void setOrg_course_infos(List<OrgCourseInfosBean> org_course_infos) {
        this.org_course_infos = org_course_infos;
    }

    public TeacherInfoBean getTeacher_info() {
        return teacher_info;
    }

    public void setTeacher_info(TeacherInfoBean teacher_info) {
        this.teacher_info = teacher_info;
    }

    /**
     * Holds phone, qr_code, teacher_name and wx_account strings. As a static class it is created
     * independently and linked in with setTeacher_info.
     */
    public static class TeacherInfoBean {
        private String phone;
        private String qr_code;
        private String teacher_name;
        private String wx_account;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getQr_code() {
            return qr_code;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getWx_account() {
            return wx_account;
        }

        public void setWx_account(String wx_account) {
            this.wx_account = wx_account;
        }
    }

    /**
     * Holds one entry's title, three description strings, a picture, a target and two prices, all
     * as Strings.
     */
    public static class OrgCourseInfosBean {
        private String desc;
        private String desc1;
        private String desc2;
        private String picture;
        /**
         * Both prices are Strings, so any arithmetic or comparison needs parsing first. A
         * non-numeric value will fail at that parse, not when stored here.
         */
        private String real_price;
        private String show_price;
        private String target;
        private String title;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc1() {
            return desc1;
        }

        public void setDesc1(String desc1) {
            this.desc1 = desc1;
        }

        public String getDesc2() {
            return desc2;
        }

        public void setDesc2(String desc2) {
            this.desc2 = desc2;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getReal_price() {
            return real_price;
        }

        public void setReal_price(String real_price) {
            this.real_price = real_price;
        }

        public String getShow_price() {
            return show_price;
        }

        public void setShow_price(String show_price) {
            this.show_price = show_price;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
