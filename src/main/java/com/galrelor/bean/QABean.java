/*
 * Holds one page of answers with a total count; each Answer has an id, a title, answer text and an
 * int type.
 */
package com.galrelor.bean;

import java.util.ArrayList;

public class QABean {

    private ArrayList<Answer> answerList;
    /**
     * total is stored independently and is not computed from the size of answerList.
     */
    private int total;

    public ArrayList<Answer> getAnswerList() {
        return answerList;
    }

    public int getTotal() {
        return total;
    }

    public static class Answer {

        private String answer;
        private int id;
        private String title;
        private int type;

        public String getAnswer() {
            return answer;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}
