/*
 * Groups exams by category. The top level holds a code and a list of categories, each with a name,
 * a trainee flag kept as an int, a lecturer brief and its own exam list. Each exam entry gives an
 * id, an int tested flag, a mark string and a name.
 */
package com.galrelor.bean;

import java.util.List;

public class ExamListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String catName;
        private List<DataBean.ExamDtoListBean> examDtoList;
        private int isTrainee;
        private String lecturerBrief;

        public String getCatName() {
            return catName;
        }

        public List<DataBean.ExamDtoListBean> getExamDtoList() {
            return examDtoList;
        }

        public int getIsTrainee() {
            return isTrainee;
        }

        public String getLecturerBrief() {
            return lecturerBrief;
        }

        public static class ExamDtoListBean {

            private int id;
            /**
             * Kept as an int rather than a boolean, so what values other than 0 mean is left to
             * callers; absent data reads as 0.
             */
            private int isTested;
            private String mark;
            private String name;

            public int getId() {
                return id;
            }

            public int getIsTested() {
                return isTested;
            }

            public String getMark() {
                return mark;
            }

            public String getName() {
                return name;
            }
        }
    }
}
