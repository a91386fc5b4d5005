/*
 * Flat, read-only record for one question and its answer: ids for both, title, content, answer
 * text, tutor name and avatar, and two int type codes.
 */
package com.galrelor.bean;

public class QADetailBean {

    private int answerId;
    private String avatarUrl;
    private String content;
    private int id;
    /**
     * questionType and type are distinct fields; neither is derived from the other here.
     */
    private int questionType;
    private String title;
    private String tutorName;
    private int type;
    private String answer;

    public int getAnswerId() {
        return answerId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getTitle() {
        return title;
    }

    public String getTutorName() {
        return tutorName;
    }

    public int getType() {
        return type;
    }

    public String getAnswer() {
        return answer;
    }
}
