/*
 * Holds a record with a title, four option strings each paired with an Object-typed audio slot, an
 * answer and a user's answer, an analysis with its audio string, ordering and identity values, and
 * a selection flag. It has no behaviour of its own. Each getter returns exactly what its setter
 * stored, with no checks, so nothing here keeps answer, my_answer and answer_status consistent
 * with one another. Fields never set keep Java defaults: null for references, 0 for ints and false
 * for the flag.
 */
package com.zalvolin.code.common.bean;

public class CourseAnalysisBean {

    private String analysis;
    private String answer;
    /**
     * Plain int that stays 0 until setAnswer_status runs, so a 0 read back may mean the value was
     * never set; the class gives its values no meaning.
     */
    private int answer_status;
    /**
     * Typed as Object, so it accepts any value. A caller must check the runtime type of what
     * getContent returns before casting it.
     */
    private Object content;
    private int id;
    private String my_answer;
    /**
     * Object like content, so number may come back as any type, or null, and needs a type check
     * before use as a number or string.
     */
    private Object number;
    private String options_four;
    /**
     * Each of the four option audio fields is an Object, while the option texts are Strings. Code
     * reading an audio slot cannot assume it holds a string.
     */
    private Object options_four_audio;
    private String options_one;
    private Object options_one_audio;
    private String options_three;
    private Object options_three_audio;
    private String options_two;
    private Object options_two_audio;
    /**
     * Unlike the option audio slots, this one is typed String.
     */
    private String parsing_audio;
    /**
     * Only stored here. The class does no ordering itself, and unset entries all share 0.
     */
    private int sort;
    private String title;
    private String uuid;
    /**
     * Starts false. Unlike the other fields, this one is not in snake_case, so any code that maps
     * fields by name sees it under this different style.
     */
    private boolean isSelected = false;

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getAnswer_status() {
        return answer_status;
    }

    public void setAnswer_status(int answer_status) {
        this.answer_status = answer_status;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMy_answer() {
        return my_answer;
    }

    public void setMy_answer(String my_answer) {
        this.my_answer = my_answer;
    }

    public Object getNumber() {
        return number;
    }

    public void setNumber(Object number) {
        this.number = number;
    }

    public String getOptions_four() {
        return options_four;
    }

    public void setOptions_four(String options_four) {
        this.options_four = options_four;
    }

    public Object getOptions_four_audio() {
        return options_four_audio;
    }

    public void setOptions_four_audio(Object options_four_audio) {
        this.options_four_audio = options_four_audio;
    }

    public String getOptions_one() {
        return options_one;
    }

    public void setOptions_one(String options_one) {
        this.options_one = options_one;
    }

    public Object getOptions_one_audio() {
        return options_one_audio;
    }

    public void setOptions_one_audio(Object options_one_audio) {
        this.options_one_audio = options_one_audio;
    }

    public String getOptions_three() {
        return options_three;
    }

    public void setOptions_three(String options_three) {
        this.options_three = options_three;
    }

    public Object getOptions_three_audio() {
        return options_three_audio;
    }

    public void setOptions_three_audio(Object options_three_audio) {
        this.options_three_audio = options_three_audio;
    }

    public String getOptions_two() {
        return options_two;
    }

    public void setOptions_two(String options_two) {
        this.options_two = options_two;
    }

    public Object getOptions_two_audio() {
        return options_two_audio;
    }

    public void setOptions_two_audio(Object options_two_audio) {
        this.options_two_audio = options_two_audio;
    }

    public String getParsing_audio() {
        return parsing_audio;
    }

    public void setParsing_audio(String parsing_audio) {
        this.parsing_audio = parsing_audio;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Named isSelected with setter setSelected, following the JavaBean boolean pattern, so
     * property-based tools see a property called selected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
