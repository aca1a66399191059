/*
 * Carries the int results of a submitted quiz as listed in the sample: score, counts of true and
 * false answers, date_long and true_bili. The class computes none of them. In the sample, 5 true
 * and 0 false come with true_bili 100; any agreement between the fields depends on whoever fills
 * them, and every field reads 0 until set.
 */
package com.zalvolin.code.common.bean;

public class SubjectCommitBean {

    /**
     * score : 100
     * true_count : 5
     * false_count : 0
     * date_long : 1000
     * true_bili : 100
     */

    private int score;
    private int true_count;
    private int false_count;
    private int date_long;
    private int true_bili;

    public int getDate_long() {
        return date_long;
    }

    public int getFalse_count() {
        return false_count;
    }

    public int getScore() {
        return score;
    }

    public int getTrue_bili() {
        return true_bili;
    }

    public int getTrue_count() {
        return true_count;
    }

    public void setDate_long(int date_long) {
        this.date_long = date_long;
    }

    public void setFalse_count(int false_count) {
        this.false_count = false_count;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTrue_bili(int true_bili) {
        this.true_bili = true_bili;
    }

    public void setTrue_count(int true_count) {
        this.true_count = true_count;
    }
}
