/*
 * Holds a single mac_key string, which is null until setMac_key is called.
 */
package com.zalvolin.code.common.bean;

public class BindLoginRsp {

    private String mac_key;

    public String getMac_key() {
        return mac_key;
    }

    public void setMac_key(String mac_key) {
        this.mac_key = mac_key;
    }
}
