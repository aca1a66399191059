package com.zalvolin.code.common.bean;

/**
 * Asks the server to text a login code to the phone.
 */
public class SendSmsDTO {
    /**
     * Stored as given; nothing here checks the number's format.
     */
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
