/*
 * Models one quiz question together with a user's recorded answer, as listed in the sample above.
 * It holds the question text, four options each with its own audio field, the correct answer and
 * analysis, user and section ids, ordering, and creation and update times. It also holds course
 * and checkpoint names, a course sort value and an isPlayMedia flag that is not among the sample
 * keys. Every field is private and reached through a getter and setter pair that stores the value
 * unchanged, with no checks.
 */
package com.zalvolin.code.common.bean;

public class SectionWrongBean {

    /**
     * id : 113
     * subject_id : 1
     * number : 1
     * title : 请你判断小女孩Sally的新发型是否漂亮？
     * content : 小女孩Sally理了一个新发型，你觉得
     * options_one : A 是
     * options_two : B 否
     * options_three : C 我认为挺好
     * options_four : D 我不知道
     * answer : B
     * analysis : 我帮Sally选B
     * style_type : 3
     * title_audio :
     * options_one_audio :
     * options_two_audio :
     * options_three_audio :
     * options_four_audio :
     * fixed : 0
     * user_id : 102
     * section_id : 104
     * answer_status : A
     * analysis_type : 1
     * parsing_audio : jgdscz_yychai_jx.mp3
     * sort : 1
     * create_time : 1644203358721
     * update_time : 1644203358721
     */
    private int id;
    /**
     * The ids, style_type, fixed and sort are primitive ints, so an absent value reads as 0 rather
     * than null, and code cannot tell 0 from missing.
     */
    private int subject_id;
    /**
     * number is text even though the sample shows 1, so sorting by it is string ordering: "10"
     * sorts before "2".
     */
    private String number;
    private String title;
    private String content;
    private String options_one;
    private String options_two;
    private String options_three;
    private String options_four;
    /**
     * answer and answer_status are separate strings. In the sample the correct answer is B while
     * answer_status is A, so the two can differ, and nothing here compares them.
     */
    private String answer;
    private String analysis;
    /**
     * style_type is an int code, and this class attaches no meaning to its values.
     */
    private int style_type;
    /**
     * The audio fields may be empty strings, as in the sample, so checking only for null does not
     * tell whether an audio name is present.
     */
    private String title_audio;
    private String options_one_audio;
    private String options_two_audio;
    private String options_three_audio;
    private String options_four_audio;
    private int fixed;
    private int user_id;
    private int section_id;
    private String answer_status;
    /**
     * answer_content has no key in the sample listing and stays null unless set.
     */
    private String answer_content;
    private String parsing_audio;
    private int sort;
    /**
     * create_time and update_time are boxed Long, so they can be null. Assigning one to a long
     * unboxes it and throws NullPointerException when it is null.
     */
    private Long create_time;
    private Long update_time;

    /**
     * The course and checkpoint names sit outside the sample listing. They are plain strings with
     * no link to section_id inside this class.
     */
    private String checkpoint_name;   //避障小车
    private String course_checkpoint_name; //过关训练
    private String course_name;//少儿编程A
    /**
     * As an int, an unset course_sort is 0, which matches neither of the values listed in its
     * comment.
     */
    private int course_sort;    //1,课程的排序  少儿编程A const CODING_A_ID = 1; 少儿编程B = 2

    /**
     * isPlayMedia is not among the sample keys. It is read with isPlayMedia() and written with
     * setPlayMedia(), the usual bean names for a boolean.
     */
    private boolean isPlayMedia; //是否正在播放

    public String getAnalysis() {
        return analysis;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public String getAnswer_status() {
        return answer_status;
    }

    public String getCheckpoint_name() {
        return checkpoint_name;
    }

    public String getContent() {
        return content;
    }

    public String getCourse_checkpoint_name() {
        return course_checkpoint_name;
    }

    public String getCourse_name() {
        return course_name;
    }

    public int getCourse_sort() {
        return course_sort;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public int getFixed() {
        return fixed;
    }

    public int getId() {
        return id;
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

    public String getParsing_audio() {
        return parsing_audio;
    }

    public int getSection_id() {
        return section_id;
    }

    public int getSort() {
        return sort;
    }

    public int getStyle_type() {
        return style_type;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_audio() {
        return title_audio;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public boolean isPlayMedia() {
        return isPlayMedia;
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

    public void setCourse_sort(int course_sort) {
        this.course_sort = course_sort;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public void setFixed(int fixed) {
        this.fixed = fixed;
    }

    public void setId(int id) {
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

    public void setParsing_audio(String parsing_audio) {
        this.parsing_audio = parsing_audio;
    }

    /**
     * Writes the isPlayMedia field; the parameter name drops the is prefix.
     */
    public void setPlayMedia(boolean playMedia) {
        isPlayMedia = playMedia;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStyle_type(int style_type) {
        this.style_type = style_type;
    }

    public void setSubject_id(int subject_id) {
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

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
