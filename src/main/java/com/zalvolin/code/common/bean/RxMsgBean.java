/*
 * Carries an int state code and an optional message, with named constants such as LOGIN and CLOSE
 * defined alongside. The constructor accepts any int, and msg stays null until setMsg is called.
 */
package com.zalvolin.code.common.bean;

public class RxMsgBean {
    public static final int LOGOUT=402;
    public static final int LOGIN=401;
    public static final int UPDATE_MINE=203;
    public static final int UPDATE_SHOW =202;
    public static final int UPDATE_MAIN =201;
    public static final int CLOSE =101;

    public int state;
    public String msg;

    public RxMsgBean(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public int getState() {
        return state;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setState(int state) {
        this.state = state;
    }
}
