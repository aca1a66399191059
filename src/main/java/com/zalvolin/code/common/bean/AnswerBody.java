/*
 * Pairs an answer's content with an id. Both are plain strings that start null and change only
 * through the setters.
 */
package com.zalvolin.code.common.bean;

public class AnswerBody {

    private String answer_content;
    private String id;

    public String getAnswer_content() {
        return answer_content;
    }

    public String getId() {
        return id;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public void setId(String id) {
        this.id = id;
    }
}
