/*
 * Holds the three string fields of the sample response: index, expire_time and code, each with a
 * plain getter and setter.
 */
package com.zalvolin.code.common.bean;

public class SendSmsRsp {

    /**
     * index : 567d0c
     * expire_time : 1630904043
     * code : weak_pass
     */

    private String index;
    /**
     * expire_time is kept as a String although the sample value is numeric. Comparing it with a
     * clock needs parsing, which throws NumberFormatException on non-digit text.
     */
    private String expire_time;
    private String code;

    public String getCode() {
        return code;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getIndex() {
        return index;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
