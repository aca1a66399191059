/*
 * Pairs a section identifier with a type string, the sample showing type values such as video.
 * Both are kept as text and both are public as well as reachable through getters and setters.
 */
package com.zalvolin.code.common.bean;

public class SectionClickBean {

    /**
     * sectionID : 1
     * type : video
     */

    public String sectionID;
    public String type;

    public String getSectionID() {
        return sectionID;
    }

    public String getType() {
        return type;
    }

    public void setSectionID(String sectionID) {
        this.sectionID = sectionID;
    }

    public void setType(String type) {
        this.type = type;
    }
}
