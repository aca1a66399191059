/*
 * Holds one gold count through a getter and setter; it reads 0 until set.
 */
package com.zalvolin.code.logic.bean;

public class GoldBean {
    private int gold_count;


    public int getGold_count() {
        return gold_count;
    }

    public void setGold_count(int gold_count) {
        this.gold_count = gold_count;
    }
}
