/*
 * Holds the numbers and labels of a report: student name, portrait and age, gold totals, study and
 * test counts, project count and time, a resource type and url, and a checkpoint name and picture.
 * Each field has a plain getter and setter with no checks, so unset numbers read 0 and strings
 * read null, and callers read the figures back as the input gave them.
 */
package com.zalvolin.code.logic.bean;

/**
 * @describe : 功能描述：结课报告
 */
public class ReportBean {

    /**
     * Four gold figures, all_gold_count, cur_gold_count, user_all_gold_count and user_gold_count,
     * are stored with no relation enforced between them.
     */
    private int all_gold_count;
    private String checkpoint_name;
    private String checkpoint_pic;
    private int cur_gold_count;
    private String knowledge_point;
    private String student_name;
    private String student_portrait;
    private int study_count;
    private String study_level;
    /**
     * study_count, test_count and project_count are independent ints; none is derived from
     * another.
     */
    private int test_count;
    /**
     * Age as a plain int, 0 when absent, with no range check.
     */
    private int student_age;
    private String think_point;
    /**
     * An int here but a double in LogicLevelBean's ThinkReportBean, so a fractional value such as
     * 12.5 fits there and not here.
     */
    private int top_range;
    private int user_all_gold_count;
    /**
     * An int code kept as read, stored apart from resource_url and with no check that the two
     * agree.
     */
    private int resource_type;
    private int project_count;
    /**
     * A long, so it holds values above 2147483647 that would overflow an int; no unit is fixed
     * here.
     */
    private long project_time;
    private String resource_url;

    public int getResource_type() {
        return resource_type;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public long getProject_time() {
        return project_time;
    }

    public void setProject_time(long project_time) {
        this.project_time = project_time;
    }

    public int getStudent_age() {
        return student_age;
    }

    public void setProject_count(int project_count) {
        this.project_count = project_count;
    }

    public void setStudent_age(int student_age) {
        this.student_age = student_age;
    }

    public int getProject_count() {

        return project_count;
    }

    public int getAll_gold_count() {
        return all_gold_count;
    }

    public String getCheckpoint_name() {
        return checkpoint_name;
    }

    public String getCheckpoint_pic() {
        return checkpoint_pic;
    }

    public int getCur_gold_count() {
        return cur_gold_count;
    }

    public String getKnowledge_point() {
        return knowledge_point;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getStudent_portrait() {
        return student_portrait;
    }

    public int getStudy_count() {
        return study_count;
    }

    public String getStudy_level() {
        return study_level;
    }

    public int getTest_count() {
        return test_count;
    }

    public String getThink_point() {
        return think_point;
    }

    public int getTop_range() {
        return top_range;
    }

    public int getUser_all_gold_count() {
        return user_all_gold_count;
    }

    public String getResource_url() {
        return resource_url;
    }

    public int getUser_gold_count() {
        return user_gold_count;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    /**
     * Declared below its getter, which Java allows since field order does not affect access from
     * methods.
     */
    private int user_gold_count;
    public void setAll_gold_count(int all_gold_count) {
        this.all_gold_count = all_gold_count;
    }

    public void setCheckpoint_name(String checkpoint_name) {
        this.checkpoint_name = checkpoint_name;
    }

    public void setCheckpoint_pic(String checkpoint_pic) {
        this.checkpoint_pic = checkpoint_pic;
    }

    public void setCur_gold_count(int cur_gold_count) {
        this.cur_gold_count = cur_gold_count;
    }

    public void setKnowledge_point(String knowledge_point) {
        this.knowledge_point = knowledge_point;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public void setStudent_portrait(String student_portrait) {
        this.student_portrait = student_portrait;
    }

    public void setStudy_count(int study_count) {
        this.study_count = study_count;
    }

    public void setStudy_level(String study_level) {
        this.study_level = study_level;
    }

    public void setTest_count(int test_count) {
        this.test_count = test_count;
    }

    public void setThink_point(String think_point) {
        this.think_point = think_point;
    }

    public void setTop_range(int top_range) {
        this.top_range = top_range;
    }

    public void setUser_all_gold_count(int user_all_gold_count) {
        this.user_all_gold_count = user_all_gold_count;
    }

    public void setUser_gold_count(int user_gold_count) {
        this.user_gold_count = user_gold_count;
    }
}
