/*
 * Holds a gold count and a result string through plain accessors; unset, they read 0 and null.
 */
package com.zalvolin.code.logic.bean;

public class AddGoldCoinBean {

    private int gold_count;
    private String result;

    public int getGold_count() {
        return gold_count;
    }

    public String getResult() {
        return result;
    }

    public void setGold_count(int gold_count) {
        this.gold_count = gold_count;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
