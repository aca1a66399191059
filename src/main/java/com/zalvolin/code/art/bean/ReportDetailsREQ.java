/*
 * Wraps a single section UUID, which is given to the constructor and can be replaced through the
 * setter.
 */
package com.zalvolin.code.art.bean;

public class ReportDetailsREQ {

    private String section_uuid;

    public ReportDetailsREQ(String section_uuid) {
        this.section_uuid = section_uuid;
    }

    public String getSection_uuid() {
        return section_uuid;
    }

    public void setSection_uuid(String section_uuid) {
        this.section_uuid = section_uuid;
    }
}
