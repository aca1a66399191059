/*
 * Wraps an equipment MAC string set by the only constructor; the field is public, so it can also
 * be changed without the setter.
 */
package com.zalvolin.code.common.bean;

public class CheckBandDTO {
    public String equipment_mac;

    public CheckBandDTO(String equipment_mac) {
        this.equipment_mac = equipment_mac;
    }

    public String getEquipment_mac() {
        return equipment_mac;
    }

    public void setEquipment_mac(String equipment_mac) {
        this.equipment_mac = equipment_mac;
    }
}
