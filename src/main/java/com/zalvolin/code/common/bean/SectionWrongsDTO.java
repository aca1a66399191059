/*
 * Pairs a section uuid with an optional fixed value. The two-argument constructor boxes the int
 * into the Integer field, while the one-argument constructor leaves fixed null. getFixed() must
 * therefore be null-checked before its result is unboxed.
 */
package com.zalvolin.code.common.bean;

public class SectionWrongsDTO {
    private Integer fixed;
    private String section_uuid;

    public SectionWrongsDTO(int fixed, String section_uuid) {
        this.fixed = fixed;
        this.section_uuid = section_uuid;
    }

    public Integer getFixed() {
        return fixed;
    }

    public String getSection_uuid() {
        return section_uuid;
    }

    public void setFixed(Integer fixed) {
        this.fixed = fixed;
    }

    public void setSection_uuid(String section_uuid) {
        this.section_uuid = section_uuid;
    }

    public SectionWrongsDTO(String section_uuid) {
        this.section_uuid = section_uuid;
    }
}
