/*
 * Holds a page of answers with a total and a tutorIs flag; each AnswerBean carries an id, a title,
 * answer text, questionType and type.
 */
package com.galrelor.bean;

import java.util.ArrayList;

public class QaResultListBean {

    private int total;
    private ArrayList<AnswerBean> answerList;
    /**
     * tutorIs reads false when absent, the same as an explicit false.
     */
    private boolean tutorIs;

    public int getTotal() {
        return total;
    }

    public ArrayList<AnswerBean> getAnswerList() {
        return answerList;
    }

    public boolean getTutorIs() {
        return tutorIs;
    }

    public static class AnswerBean {

        private String answer;
        private int id;
        /**
         * Both int codes default to 0 when missing.
         */
        private int questionType;
        private String title;
        private int type;

        public String getAnswer() {
            return answer;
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

        public int getType() {
            return type;
        }
    }
}
