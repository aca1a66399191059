/*
 * Describes one age range: its name, level, tag and the list of courses it offers. Each nested
 * course entry adds a checked flag next to its name and id range. Values are only stored and
 * returned.
 */
package com.zalvolin.code.art.bean;

import java.util.List;

public class ArtAgeBean {

    private int id;
    private String range_name;
    private String range_level;
    private String type_tag;
    private List<CourseListBean> course_list;

    /**
     * Returns the same list object that was set, or null if none was. A caller that adds to or
     * removes from it changes this bean's contents.
     */
    public List<CourseListBean> getCourse_list() {
        return course_list;
    }

    public int getId() {
        return id;
    }

    public String getRange_level() {
        return range_level;
    }

    public String getRange_name() {
        return range_name;
    }

    public String getType_tag() {
        return type_tag;
    }

    public void setCourse_list(List<CourseListBean> course_list) {
        this.course_list = course_list;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRange_level(String range_level) {
        this.range_level = range_level;
    }

    public void setRange_name(String range_name) {
        this.range_name = range_name;
    }

    public void setType_tag(String type_tag) {
        this.type_tag = type_tag;
    }

    /**
     * One course in an age range. Its id range is held as a single String, so any splitting or
     * parsing of it is left to callers.
     */
    public static class CourseListBean {

        private String course_id_range;
        private String course_name;

        /**
         * Starts false, so a newly built course reads as unchecked until setChecked(true) is
         * called.
         */
        private boolean checked = false;

        public String getCourse_id_range() {
            return course_id_range;
        }

        public String getCourse_name() {
            return course_name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setCourse_id_range(String course_id_range) {
            this.course_id_range = course_id_range;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }
    }
}
