/*
 * Describes the response for one task section: names, ids, type, submit flag, hidden code, a
 * project address, scratch code, a list of questions as TestBean and a hint list of unspecified
 * element type. The accessors store and return both lists as given, without copying.
 */
package com.zalvolin.code.common.bean;

import java.util.List;

public class TaskClickResponse {


    /**
     * task_uuid : 4df5a5996cc4a5fc4638793cf822ab80
     * section_name : 第一关：语音合成1
     * type : test
     * need_submit : 0
     * hidden_code : [hidden]
     * subject_list : [{"number":"1","title":"小小科学家","content":"","options_one":"A","options_two":"B","options_three":"C","options_four":"D","answer":"AABA","uuid":"","title_audio":"","options_one_audio":"","options_two_audio":"","options_three_audio":"","options_four_audio":""}]
     * uuid : 0b6b42c784d3c889f8485f5b34a17a1c
     */

    private String task_uuid;
    private String section_name;
    private String type;
    /**
     * need_submit is a primitive int that reads 0 when absent. The sample also shows 0, so absence
     * and an explicit 0 look the same.
     */
    private int need_submit;
    private String hidden_code;
    private String uuid;
    /**
     * project_sb3_url and scratch_code are not among the sample keys and stay null unless set.
     */
    private String project_sb3_url;
    private String scratch_code;
    /**
     * Questions here are TestBean, which carries answer and style fields, not the nested
     * SubjectListBean used by TaskClickBean.
     */
    private List<TestBean> subject_list;
    /**
     * The wildcard list lets any list be stored, but elements read back only as Object, so callers
     * must check each element's type.
     */
    private List<?> hint_list;

    public String getHidden_code() {
        return hidden_code;
    }

    public List<?> getHint_list() {
        return hint_list;
    }

    public int getNeed_submit() {
        return need_submit;
    }

    public String getProject_sb3_url() {
        return project_sb3_url;
    }

    public String getScratch_code() {
        return scratch_code;
    }

    public String getSection_name() {
        return section_name;
    }

    public List<TestBean> getSubject_list() {
        return subject_list;
    }

    public String getTask_uuid() {
        return task_uuid;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setHidden_code(String hidden_code) {
        this.hidden_code = hidden_code;
    }

    public void setHint_list(List<?> hint_list) {
        this.hint_list = hint_list;
    }

    public void setNeed_submit(int need_submit) {
        this.need_submit = need_submit;
    }

    public void setProject_sb3_url(String project_sb3_url) {
        this.project_sb3_url = project_sb3_url;
    }

    public void setScratch_code(String scratch_code) {
        this.scratch_code = scratch_code;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public void setSubject_list(List<TestBean> subject_list) {
        this.subject_list = subject_list;
    }

    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
