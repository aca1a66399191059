/*
 * Holds one question record as a plain mutable value that Java serialization can write. It keeps
 * text for the title, the content and four options, each option with its own audio string, along
 * with the answer, its analysis, course and checkpoint placement, and bookkeeping numbers. Every
 * getter and setter reads or writes its field directly with no checks or conversion, so any value,
 * null included, is stored as given. Two boolean flags sit beside the data fields and, unlike
 * them, start at false rather than null.
 */
package com.zalvolin.code.common.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives the stream identifier from the
 * class shape. Adding, removing or retyping a field changes it, and bytes written by the earlier
 * shape will then fail to read back.
 */
public class UnAnswerBean implements Serializable {//未完成的题目

    private String analysis;
    private String answer;
    private String answer_content;
    private String answer_status;
    private String checkpoint_name;
    private String content;
    private String course_checkpoint_name;
    private String course_name;
    /**
     * Numeric fields use boxed Integer and Long, so each reads as null until set. Unboxing an
     * unset one, as in int s = getCourse_sort(), throws NullPointerException.
     */
    private Integer course_sort;
    private Long create_time;
    private Integer fixed;
    private Integer id;
    /**
     * This is a primitive boolean, so it stays false until setPlayMedia is called. Its getter and
     * setter drop the is prefix, so bean-convention tools see a property named playMedia while
     * field-based mapping sees isPlayMedia.
     */
    private boolean isPlayMedia;
    /**
     * The explicit false is the same as the primitive default. As with the flag above, its
     * accessors name the bean property showAnswer.
     */
    private boolean isShowAnswer = false;
    private String number;
    /**
     * Each option's text and its audio live in separate fields. Setting one leaves the other
     * unchanged, so code that replaces an option must set both fields.
     */
    private String options_four;
    private String options_four_audio;
    private String options_one;
    private String options_one_audio;
    private String options_three;
    private String options_three_audio;
    private String options_two;
    private String options_two_audio;


    private Integer section_id;
    private Integer sort;
    private Integer subject_id;
    private String title;
    private String title_audio;
    private Long update_time;
    private Integer user_id;

    public String getAnalysis() {
        return this.analysis;
    }

    public String getAnswer() {
        return this.answer;
    }

    public String getAnswer_content() {
        return this.answer_content;
    }

    public String getAnswer_status() {
        return this.answer_status;
    }

    public String getCheckpoint_name() {
        return this.checkpoint_name;
    }

    public String getContent() {
        return this.content;
    }

    public String getCourse_checkpoint_name() {
        return this.course_checkpoint_name;
    }

    public String getCourse_name() {
        return this.course_name;
    }

    public Integer getCourse_sort() {
        return this.course_sort;
    }

    public Long getCreate_time() {
        return this.create_time;
    }

    public Integer getFixed() {
        return this.fixed;
    }

    /**
     * The id is a boxed Integer, so comparing two beans' ids with == compares object references.
     * It only happens to work inside the small cached range of -128 to 127, so compare with
     * equals.
     */
    public Integer getId() {
        return this.id;
    }

    public String getNumber() {
        return this.number;
    }

    public String getOptions_four() {
        return this.options_four;
    }

    public String getOptions_four_audio() {
        return this.options_four_audio;
    }

    public String getOptions_one() {
        return this.options_one;
    }

    public String getOptions_one_audio() {
        return this.options_one_audio;
    }

    public String getOptions_three() {
        return this.options_three;
    }

    public String getOptions_three_audio() {
        return this.options_three_audio;
    }

    public String getOptions_two() {
        return this.options_two;
    }

    public String getOptions_two_audio() {
        return this.options_two_audio;
    }

    public Integer getSection_id() {
        return this.section_id;
    }

    public Integer getSort() {
        return this.sort;
    }

    public Integer getSubject_id() {
        return this.subject_id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitle_audio() {
        return this.title_audio;
    }

    public Long getUpdate_time() {
        return this.update_time;
    }

    public Integer getUser_id() {
        return this.user_id;
    }

    public boolean isPlayMedia() {
        return this.isPlayMedia;
    }

    public boolean isShowAnswer() {
        return this.isShowAnswer;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public void setAnswer_status(String answer_status) {
        this.answer_status = answer_status;
    }

    public void setCheckpoint_name(String checkpoint_name) {
        this.checkpoint_name = checkpoint_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourse_checkpoint_name(String course_checkpoint_name) {
        this.course_checkpoint_name = course_checkpoint_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setCourse_sort(Integer course_sort) {
        this.course_sort = course_sort;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public void setFixed(Integer fixed) {
        this.fixed = fixed;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOptions_four(String options_four) {
        this.options_four = options_four;
    }

    public void setOptions_four_audio(String options_four_audio) {
        this.options_four_audio = options_four_audio;
    }

    public void setOptions_one(String options_one) {
        this.options_one = options_one;
    }

    public void setOptions_one_audio(String options_one_audio) {
        this.options_one_audio = options_one_audio;
    }

    public void setOptions_three(String options_three) {
        this.options_three = options_three;
    }

    public void setOptions_three_audio(String options_three_audio) {
        this.options_three_audio = options_three_audio;
    }

    public void setOptions_two(String options_two) {
        this.options_two = options_two;
    }

    public void setOptions_two_audio(String options_two_audio) {
        this.options_two_audio = options_two_audio;
    }

    /**
     * Only this setter and setShowAnswer change the two flags. Nothing in the class links them to
     * answer or answer_status, so keeping them consistent is up to the caller.
     */
    public void setPlayMedia(boolean isPlayMedia) {
        this.isPlayMedia = isPlayMedia;
    }

    public void setSection_id(Integer section_id) {
        this.section_id = section_id;
    }

    public void setShowAnswer(boolean isShowAnswer) {
        this.isShowAnswer = isShowAnswer;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setSubject_id(Integer subject_id) {
        this.subject_id = subject_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_audio(String title_audio) {
        this.title_audio = title_audio;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }
}
