/*
 * Holds the detail of one lesson section as plain data: media URLs, Scratch project and code
 * strings, a list of hints and a list of multiple-choice questions. The outer class and its two
 * static nested classes, HintListBean and SubjectListBean, only store values. Each getter returns
 * its field and each setter assigns it, with no checks, defaults or copying. An object field left
 * unset reads as null and an int field as 0. A caller reaches the hints and questions through
 * getHint_list and getSubject_list, then reads each entry field by field.
 */
package com.zalvolin.code.common.bean;

import java.util.List;

/**
 * 课程详情
 */
public class LessonDetailBean {
    private String animation_video;//动画视频
    private String answer_url;//答案 sb3
    private String hidden_code;//隐藏代码
    /**
     * Holds the caller's list object itself and is null until setHint_list runs, so code that
     * iterates it has to handle null first.
     */
    private List<HintListBean> hint_list;//提示列表
    /**
     * Stored as an int rather than a boolean, so any integer is accepted; it reads 0 when never
     * set.
     */
    private int     need_submit;
    private String project_sb3_url;//工程文件
    private String scratch_code;//工程代码
    private String scratch_video;
    private String section_name;//小节名称
    /**
     * Entries stay in the order of the list passed to setSubject_list; nothing here sorts or
     * indexes them.
     */
    private List<SubjectListBean> subject_list;//选择题列表
    /**
     * task_uuid and uuid are separate strings, and nothing in the class links one to the other.
     */
    private String task_uuid;
    private String type;
    private String uuid;//ID

    public String getAnimation_video() {
        return animation_video;
    }

    public String getAnswer_url() {
        return answer_url;
    }

    public String getHidden_code() {
        return hidden_code;
    }

    /**
     * Returns the stored list itself, so adding or removing hints through the result changes this
     * bean.
     */
    public List<HintListBean> getHint_list() {
        return hint_list;
    }

    public int getNeed_submit() {
        return need_submit;
    }

    public String getProject_sb3_url() {
        return project_sb3_url;
    }

    public String getScratch_code() {
        return scratch_code;
    }

    public String getScratch_video() {
        return scratch_video;
    }

    public String getSection_name() {
        return section_name;
    }

    public List<SubjectListBean> getSubject_list() {
        return subject_list;
    }

    public String getTask_uuid() {
        return task_uuid;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAnimation_video(String animation_video) {
        this.animation_video = animation_video;
    }

    public void setAnswer_url(String answer_url) {
        this.answer_url = answer_url;
    }

    public void setHidden_code(String hidden_code) {
        this.hidden_code = hidden_code;
    }

    /**
     * Keeps the given list without copying it, so later changes the caller makes to that list show
     * up here, and passing null clears the hints.
     */
    public void setHint_list(List<HintListBean> hint_list) {
        this.hint_list = hint_list;
    }

    public void setNeed_submit(int need_submit) {
        this.need_submit = need_submit;
    }

    public void setProject_sb3_url(String project_sb3_url) {
        this.project_sb3_url = project_sb3_url;
    }

    public void setScratch_code(String scratch_code) {
        this.scratch_code = scratch_code;
    }

    public void setScratch_video(String scratch_video) {
        this.scratch_video = scratch_video;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    /**
     * Same reference semantics as setHint_list: the question list is shared with the caller, not
     * copied.
     */
    public void setSubject_list(List<SubjectListBean> subject_list) {
        this.subject_list = subject_list;
    }

    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Static, so a hint can be created without a LessonDetailBean instance; its fields are filled
     * only through the setters below.
     */
    public static class HintListBean {

        private String hint_content;//提示内容
        private String hint_name;//提示名称
        /**
         * A primitive int, so a hint whose id was never set reads as 0 and cannot be told apart
         * from one whose id really is 0.
         */
        private int id;//提示ID
        private String section_uuid;//所属章节ID或小节ID
        private String type;    //提示类型

        public String getHint_content() {
            return hint_content;
        }

        public String getHint_name() {
            return hint_name;
        }

        public int getId() {
            return id;
        }

        public String getSection_uuid() {
            return section_uuid;
        }

        public String getType() {
            return type;
        }

        public void setHint_content(String hint_content) {
            this.hint_content = hint_content;
        }

        public void setHint_name(String hint_name) {
            this.hint_name = hint_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSection_uuid(String section_uuid) {
            this.section_uuid = section_uuid;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Static nested type for one choice question, with four option slots, an audio URL per option
     * and title text with its own audio. The fields from options_two to uuid are declared after
     * the accessors, which Java allows with no change in behaviour.
     */
    public static class SubjectListBean {
        private String answer;//答案
        private String content;//选择题内容
        /**
         * Kept as a String, so if these are sorted by String order, "10" comes before "2".
         */
        private String number;//选择题号
        private String options_four;//第四选项
        private String options_four_audio;//第四选项音频地址
        private String options_one;//第一选项
        private String options_one_audio;//第一选项音频地址
        private String options_three;//第三选项
        private String options_three_audio;//第三选项音频地址

        /**
         * The bean never compares answer with user_answer; deciding whether a reply is right is
         * left to whoever reads both getters.
         */
        public String getAnswer() {
            return answer;
        }

        public String getContent() {
            return content;
        }

        public String getNumber() {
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

        public int getStyle_type() {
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

        public void setContent(String content) {
            this.content = content;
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

        public void setStyle_type(int style_type) {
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

        private String options_two;//第二选项
        private String options_two_audio;//第二选项音频地址
        /**
         * An int with no constants defined in this class; it reads 0 when never set.
         */
        private int style_type;//展示类型
        private String title;//题内容
        private String title_audio;//题内容音频
        private String user_answer;//用户答案
        private String uuid;//ID
    }
}
