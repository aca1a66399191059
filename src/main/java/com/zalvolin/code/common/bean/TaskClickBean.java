/*
 * Describes one clicked task section: its name, type, submit flag, hidden code, uuid, scratch code
 * and a list of quiz questions held as nested SubjectListBean objects. getSubject_list and
 * setSubject_list store and return the same list object without copying it. SubjectListBean is a
 * static nested class, so questions can be created on their own without an outer TaskClickBean.
 */
package com.zalvolin.code.common.bean;

import java.util.List;

public class TaskClickBean {

    /**
     * section_name : 第十七关：蜡烛+书写执笔1
     * type : test
     * need_submit : 1
     * hidden_code : [hidden]
     * subject_list : [{"number":2,"title":"请你判断小女孩Sally的新发型是否漂亮？\n","content":"","options_one":"A 是","options_two":"B 否","options_three":"C 我认为挺好","options_four":"D 我不知道","answer":"B","uuid":"1261694f-8e86-4682-9eb5-5e2409770b8e","title_audio":"","options_one_audio":"","options_two_audio":"","options_three_audio":"","options_four_audio":""}]
     * uuid : ed36603220542a3ae500240a8693dd4e
     */

    private String section_name;
    /**
     * type is free text; the sample uses test.
     */
    private String type;
    /**
     * ScratchURLData keeps needSubmit as a String, but here it is an int, so an absent value reads
     * 0.
     */
    private int need_submit;
    private String hidden_code;
    private String uuid;
    /**
     * Stays null until setSubject_list is called, so iterate over it only after a null check.
     */
    private List<SubjectListBean> subject_list;

    public String getHidden_code() {
        return hidden_code;
    }

    public int getNeed_submit() {
        return need_submit;
    }

    /**
     * Reads scratch_code, which is declared further down; Java lets methods use fields declared
     * anywhere in the class body.
     */
    public String getScratch_code() {

        return scratch_code;
    }

    public String getSection_name() {
        return section_name;
    }

    public List<SubjectListBean> getSubject_list() {
        return subject_list;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * scratch_code is not in the sample listing above and stays null unless set.
     */
    private String scratch_code;

    public void setHidden_code(String hidden_code) {
        this.hidden_code = hidden_code;
    }

    public void setNeed_submit(int need_submit) {
        this.need_submit = need_submit;
    }


    public void setScratch_code(String scratch_code) {
        this.scratch_code = scratch_code;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getSubject_list.
     */
    public void setSubject_list(List<SubjectListBean> subject_list) {
        this.subject_list = subject_list;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Each question carries text, four option strings, matching audio strings and a uuid. Unlike
     * TestBean, it has no answer field.
     */
    public static class SubjectListBean {
        /**
         * number : 1
         * title : 测试题目一
         * content : <p>测试题目一内容<img class="fr-dib" src="http://192.168.16.60:6105/uploadfile/images/171399949.png"></p>
         * options_one : A 1
         * options_two : B 2
         * options_three : C 3
         * options_four : D 4
         * uuid : 9164254c-b802-4d3a-dc8d-814afb2af4e1
         * title_audio :
         * options_one_audio :
         * options_two_audio :
         * options_three_audio :
         * options_four_audio :
         */

        private String title_audio;
        /**
         * The audio fields may be empty strings, as in the sample, so a null check alone does not
         * detect a missing file name.
         */
        private String options_one_audio;
        private String options_two_audio;
        private String options_three_audio;
        private String options_four_audio;
        /**
         * number is held as text even though the outer sample writes it as 2 without quotes.
         */
        private String number;
        private String title;
        /**
         * content may carry HTML markup, as the sample shows, so showing it as plain text would
         * display the tags.
         */
        private String content;
        private String options_one;
        private String options_two;
        private String options_three;
        private String options_four;
        private String uuid;

        public String getTitle_audio() {
            return title_audio;
        }

        public String getOptions_one_audio() {
            return options_one_audio;
        }

        public String getOptions_two_audio() {
            return options_two_audio;
        }

        public String getOptions_three_audio() {
            return options_three_audio;
        }

        public String getOptions_four_audio() {
            return options_four_audio;
        }

        public String getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getOptions_one() {
            return options_one;
        }

        public String getOptions_two() {
            return options_two;
        }

        public String getOptions_three() {
            return options_three;
        }

        public String getOptions_four() {
            return options_four;
        }

        public String getUuid() {
            return uuid;
        }

        public void setTitle_audio(String title_audio) {
            this.title_audio = title_audio;
        }

        public void setOptions_one_audio(String options_one_audio) {
            this.options_one_audio = options_one_audio;
        }

        public void setOptions_two_audio(String options_two_audio) {
            this.options_two_audio = options_two_audio;
        }

        public void setOptions_three_audio(String options_three_audio) {
            this.options_three_audio = options_three_audio;
        }

        public void setOptions_four_audio(String options_four_audio) {
            this.options_four_audio = options_four_audio;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setOptions_one(String options_one) {
            this.options_one = options_one;
        }

        public void setOptions_two(String options_two) {
            this.options_two = options_two;
        }

        public void setOptions_three(String options_three) {
            this.options_three = options_three;
        }

        public void setOptions_four(String options_four) {
            this.options_four = options_four;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
