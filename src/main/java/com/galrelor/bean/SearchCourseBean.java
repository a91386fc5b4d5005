/*
 * Read-only holder for a list of course rows, reached through getData and then getRows. Each row
 * carries a course id, name, tutor name, cover image, content text and two hit-string lists.
 */
package com.galrelor.bean;

import java.util.List;

public class SearchCourseBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<DataBean.RowsBean> rows;

        public List<DataBean.RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String content;
            /**
             * courseId is a primitive int, so a row with no course id reads 0, which looks the
             * same as a real id of 0.
             */
            private int courseId;
            private String coverImg;
            /**
             * hitContents and hitNames are separate lists and may be null independently.
             */
            private List<String> hitContents;
            private List<String> hitNames;
            private String name;
            private String tutorName;

            public String getContent() {
                return content;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public List<String> getHitContents() {
                return hitContents;
            }

            public List<String> getHitNames() {
                return hitNames;
            }

            public String getName() {
                return name;
            }

            public String getTutorName() {
                return tutorName;
            }
        }
    }
}
