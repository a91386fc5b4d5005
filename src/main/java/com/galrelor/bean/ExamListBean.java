package com.galrelor.bean;

import java.util.List;

public class ExamListBean {

    private int code;
    private int isTrainee;
    private int isSmallvip;
    private boolean flag;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getIsTrainee() {
        return isTrainee;
    }

    public void setIsTrainee(int isTrainee) {
        this.isTrainee = isTrainee;
    }

    public int getIsSmallvip() {
        return isSmallvip;
    }

    public void setIsSmallvip(int isSmallvip) {
        this.isSmallvip = isSmallvip;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String catName;
        private List<DataBean.ExamDtoListBean> examDtoList;
        private int isTrainee;
        private String lecturerBrief;

        public String getCatName() {
            return catName;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public List<DataBean.ExamDtoListBean> getExamDtoList() {
            return examDtoList;
        }

        public void setExamDtoList(List<DataBean.ExamDtoListBean> examDtoList) {
            this.examDtoList = examDtoList;
        }

        public int getIsTrainee() {
            return isTrainee;
        }

        public void setIsTrainee(int isTrainee) {
            this.isTrainee = isTrainee;
        }

        public String getLecturerBrief() {
            return lecturerBrief;
        }

        public void setLecturerBrief(String lecturerBrief) {
            this.lecturerBrief = lecturerBrief;
        }

        public static class ExamDtoListBean {

            private int id;
            private int isTested;
            private String mark;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsTested() {
                return isTested;
            }

            public void setIsTested(int isTested) {
                this.isTested = isTested;
            }

            public String getMark() {
                return mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
