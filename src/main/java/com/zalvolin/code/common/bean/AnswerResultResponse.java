/*
 * Holds the totals of an answer result, the score, true and false counts, true_bili and date_long,
 * together with a list of per-answer detail entries that each carry only an integer answer status.
 * The numeric fields are primitive ints, so an unset value reads as 0, not null.
 */
package com.zalvolin.code.common.bean;

import java.util.List;

public class AnswerResultResponse {

    /**
     * The getter and setter hand over the same list object without copying it, so changes made
     * through one reference show through the other; the list is null until set.
     */
    private List<AnswerDetailListBean> answer_detail_list;
    private int date_long;
    private int false_count;
    private int score;
    private int true_bili;
    private int true_count;

    public List<AnswerDetailListBean> getAnswer_detail_list() {
        return answer_detail_list;
    }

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

    public void setAnswer_detail_list(List<AnswerDetailListBean> answer_detail_list) {
        this.answer_detail_list = answer_detail_list;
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

    /**
     * As a static nested class, a detail entry can be created without an outer instance, and its
     * answer_status defaults to 0.
     */
    public static class AnswerDetailListBean {

        private int answer_status;

        public int getAnswer_status() {
            return answer_status;
        }

        public void setAnswer_status(int answer_status) {
            this.answer_status = answer_status;
        }
    }
}
