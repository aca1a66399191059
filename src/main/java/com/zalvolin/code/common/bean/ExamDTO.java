/*
 * Carries a section uuid, a task uuid and a list of answer strings, all passed through plain
 * getters and setters.
 */
package com.zalvolin.code.common.bean;

import java.util.List;

public class ExamDTO {

    private String section_uuid;
    private String task_uuid;
    /**
     * Kept by reference, not copied, and null until set. Nothing here limits its size or ties it
     * to any question count.
     */
    private List<String> user_answer;

    public String getSection_uuid() {
        return section_uuid;
    }

    public void setSection_uuid(String section_uuid) {
        this.section_uuid = section_uuid;
    }

    public String getTask_uuid() {
        return task_uuid;
    }

    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }

    public List<String> getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(List<String> user_answer) {
        this.user_answer = user_answer;
    }

}
