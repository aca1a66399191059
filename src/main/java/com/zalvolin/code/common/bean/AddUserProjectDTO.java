/*
 * Carries a next lock status, a project URL and a section UUID, all given to the only constructor,
 * plus a submit status set separately. Because there is no no-argument constructor, every instance
 * starts from those three values.
 */
package com.zalvolin.code.common.bean;

public class AddUserProjectDTO {
    /**
     * submit_status is not a constructor argument, so it stays null until setSubmit_status is
     * called.
     */
    private String submit_status;
    private int next_lock_status;
    private String project_url;
    private String section_uuid;

    public AddUserProjectDTO(int next_lock_status, String project_url, String section_uuid) {
        this.next_lock_status = next_lock_status;
        this.project_url = project_url;
        this.section_uuid = section_uuid;
    }

    public int getNext_lock_status() {
        return next_lock_status;
    }

    public String getProject_url() {
        return project_url;
    }

    public String getSection_uuid() {
        return section_uuid;
    }



    public String getSubmit_status() {
        return submit_status;
    }

    public void setNext_lock_status(int next_lock_status) {
        this.next_lock_status = next_lock_status;
    }

    public void setProject_url(String project_url) {
        this.project_url = project_url;
    }

    public void setSection_uuid(String section_uuid) {
        this.section_uuid = section_uuid;
    }

    public void setSubmit_status(String submit_status) {
        this.submit_status = submit_status;
    }
}
