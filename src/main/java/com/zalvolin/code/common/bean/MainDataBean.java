/*
 * Holds five int counts: experience courses, extension courses, free projects, homework and the
 * wrong-answer collection. Each getter returns its count and each setter overwrites it with no
 * range check. Negative values are kept as given, and a count that is never set reads 0. No total
 * is derived here, so any sum of the counts has to be computed by the caller.
 */
package com.zalvolin.code.common.bean;

public class MainDataBean {

    private int experience_course_num;//体验课程数目
    private int ext_course_num;//拓展课程数目
    private int free_project_num;//自由作品数目
    private int homework_num;//作业数目
    private int wrong_num;//错题集数目


    public int getExperience_course_num() {
        return experience_course_num;
    }

    public int getExt_course_num() {
        return ext_course_num;
    }

    public int getFree_project_num() {
        return free_project_num;
    }

    public int getHomework_num() {
        return homework_num;
    }

    public int getWrong_num() {
        return wrong_num;
    }

    public void setExperience_course_num(int experience_course_num) {
        this.experience_course_num = experience_course_num;
    }

    public void setExt_course_num(int ext_course_num) {
        this.ext_course_num = ext_course_num;
    }

    public void setFree_project_num(int free_project_num) {
        this.free_project_num = free_project_num;
    }

    public void setHomework_num(int homework_num) {
        this.homework_num = homework_num;
    }

    public void setWrong_num(int wrong_num) {
        this.wrong_num = wrong_num;
    }
}
