/*
 * Carries two int gold values with plain accessors; neither setter touches the other field, so the
 * total is not recomputed when the added amount changes.
 */
package com.zalvolin.code.common.bean;

public class OrgCourseEndBean {
    private int add_gold;//结束时候增加了多少金币
    private int gold_count;//目前总金币数目


    public int getAdd_gold() {
        return add_gold;
    }

    public int getGold_count() {
        return gold_count;
    }

    public void setAdd_gold(int add_gold) {
        this.add_gold = add_gold;
    }

    public void setGold_count(int gold_count) {
        this.gold_count = gold_count;
    }
}
