/*
 * Wraps one equipment_mac string; the only constructor requires it, and the public field can also
 * be set directly.
 */
package com.zalvolin.code.common.bean;

public class PadLoginDTO {
    public String equipment_mac;

    public PadLoginDTO(String equipment_mac) {
        this.equipment_mac = equipment_mac;
    }

    public String getEquipment_mac() {
        return equipment_mac;
    }

    public void setEquipment_mac(String equipment_mac) {
        this.equipment_mac = equipment_mac;
    }
}
