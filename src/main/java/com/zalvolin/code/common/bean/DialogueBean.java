/*
 * Holds a text content string, a voice content string with an int voiceLength, a teacherHead
 * string and a boolean isVoice flag. Getters and setters pass values through unchanged.
 */
package com.zalvolin.code.common.bean;

public class DialogueBean {
    /**
     * The fields are public, so other code can read or write them directly and bypass the setters;
     * the setters add no checks anyway.
     */
    public String teacherHead;
    public String voiceContent;
    public int voiceLength;
    public String content;
    /**
     * Exposed through isVoice and setVoice, so property-based tools see it as voice.
     */
    public boolean isVoice;

    public String getContent() {
        return content;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public String getVoiceContent() {
        return voiceContent;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public boolean isVoice() {
        return isVoice;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTeacherHead(String teacherHead) {
        this.teacherHead = teacherHead;
    }

    public void setVoice(boolean voice) {
        isVoice = voice;
    }

    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }
}
