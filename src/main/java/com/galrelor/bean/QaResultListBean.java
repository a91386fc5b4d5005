package com.galrelor.bean;

import java.util.ArrayList;

public class QaResultListBean {

    private int total;
    private ArrayList<AnswerBean> answerList;
    private boolean tutorIs;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<AnswerBean> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(ArrayList<AnswerBean> answerList) {
        this.answerList = answerList;
    }

    public boolean getTutorIs() {
        return tutorIs;
    }

    public void setTutorIs(boolean tutorIs) {
        this.tutorIs = tutorIs;
    }

    public static class AnswerBean {

        private String answer;
        private int id;
        private int questionType;
        private String title;
        private int type;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
