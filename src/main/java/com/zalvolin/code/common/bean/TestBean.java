/*
 * Models one quiz question with its correct answer, the user's answer, four options, matching
 * audio strings, a uuid and a style type. It implements Serializable, so whole beans can pass
 * through Java object serialization. toString builds one line of text from most of the fields.
 * Fields are private and reached only through getter and setter pairs that store values unchanged.
 */
package com.zalvolin.code.common.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and earlier serialized copies then fail to read with
 * InvalidClassException.
 */
public class TestBean implements Serializable {


    /**
     * number : 1
     * title : 小小科学家
     * content :
     * options_one : A
     * options_two : B
     * options_three : C
     * options_four : D
     * answer : AABA
     * uuid :
     * title_audio :
     * options_one_audio :
     * options_two_audio :
     * options_three_audio :
     * options_four_audio :
     */
    private String user_answer;
    /**
     * number and content are typed Object, so their runtime value can be any type. For
     * serialization that value must itself be Serializable, or writing throws
     * NotSerializableException.
     */
    private Object number;
    private String title;
    private Object content;
    private String options_one;
    private String options_two;
    private String options_three;
    private String options_four;
    /**
     * answer can hold several letters in one string, as the sample's AABA shows. user_answer is a
     * separate field, and nothing here compares the two.
     */
    private String answer;
    private String uuid;
    private String title_audio;
    private String options_one_audio;
    private String options_two_audio;
    private String options_three_audio;
    private String options_four_audio;

    public String getAnswer() {
        return answer;
    }

    public Object getContent() {
        return content;
    }

    public Object getNumber() {
        return number;
    }

    public String getOptions_four() {
        return options_four;
    }

    public String getOptions_four_audio() {
        return options_four_audio;
    }

    public String getOptions_one() {
        return options_one;
    }

    public String getOptions_one_audio() {
        return options_one_audio;
    }

    public String getOptions_three() {
        return options_three;
    }

    public String getOptions_three_audio() {
        return options_three_audio;
    }

    public String getOptions_two() {
        return options_two;
    }

    public String getOptions_two_audio() {
        return options_two_audio;
    }

    /**
     * Returns the boxed Integer, which is null until set; unboxing it into an int then throws
     * NullPointerException.
     */
    public Integer getStyle_type() {
        return style_type;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_audio() {
        return title_audio;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setNumber(Object number) {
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
     * style_type is declared below the methods, which Java allows. Its Integer type lets null
     * stand for unset.
     */
    public void setStyle_type(Integer style_type) {
        this.style_type = style_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_audio(String title_audio) {
        this.title_audio = title_audio;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * style_type : 1
     */

    private Integer style_type;

    /**
     * Lists number, title, content, the options, their audio fields, uuid, title_audio and
     * style_type. answer and user_answer are not included, so the printed text shows neither
     * answer.
     */
    @Override
    public String toString() {
        // String concatenation prints a null field as the text null and calls toString on any
        // other Object value.
        return "TestBean{" +
                "number=" + number +
                ", title='" + title + '\'' +
                ", content=" + content +
                ", options_one='" + options_one + '\'' +
                ", options_two='" + options_two + '\'' +
                ", options_three='" + options_three + '\'' +
                ", options_four='" + options_four + '\'' +
                ", options_one_audio='" + options_one_audio + '\'' +
                ", options_two_audio='" + options_two_audio + '\'' +
                ", options_three_audio='" + options_three_audio + '\'' +
                ", options_four_audio='" + options_four_audio + '\'' +
                ", uuid='" + uuid + '\'' +
                ", title_audio='" + title_audio + '\'' +
                ", style_type=" + style_type +
                '}';
    }
}
