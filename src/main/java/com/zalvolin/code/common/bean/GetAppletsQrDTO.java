/*
 * Carries a single equipment_mac string. Its only constructor takes that value, so no no-argument
 * constructor exists.
 */
package com.zalvolin.code.common.bean;

public class GetAppletsQrDTO {
    private String equipment_mac;

    public GetAppletsQrDTO(String equipment_mac) {
        this.equipment_mac = equipment_mac;
    }

    public String getEquipment_mac() {
        return equipment_mac;
    }

    public void setEquipment_mac(String equipment_mac) {
        this.equipment_mac = equipment_mac;
    }
}
