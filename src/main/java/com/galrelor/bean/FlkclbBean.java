/*
 * Wraps a list of course records under a code and a data object. Each record gives a course id,
 * name, cover image, an int label, learn count, tutor name, video count and viewed count. All
 * fields are read-only, and the ints read 0 when never filled.
 */
package com.galrelor.bean;

import java.util.List;

public class FlkclbBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<DataBean.RecordsBean> records;

        public List<DataBean.RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            private int courseId;
            private String courseName;
            private String coverImg;
            /**
             * An int whose values are not interpreted in this class; absent data reads as 0.
             */
            private int label;
            private int learnCount;
            private String tutorName;
            private int videoCount;
            private int viewedNum;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public int getLabel() {
                return label;
            }

            public int getLearnCount() {
                return learnCount;
            }

            public String getTutorName() {
                return tutorName;
            }

            public int getVideoCount() {
                return videoCount;
            }

            public int getViewedNum() {
                return viewedNum;
            }
        }
    }
}
