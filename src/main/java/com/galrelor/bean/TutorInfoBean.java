/*
 * Carries a tutor profile under getData: name, title, avatar, description, follower counts as
 * strings, two identifiers and a list of course progress entries. concerned is the only field with
 * a setter, so code holding the object can change the follow flag in place. Every other field
 * stays read-only.
 */
package com.galrelor.bean;

import java.util.List;

public class TutorInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String avatarUrl;
        private boolean concerned;
        private String fansNumber;
        private String followersNumber;
        private List<DataBean.LhdListBean> lhdList;
        private String name;
        private String title;
        /**
         * tutorId is an int and userId is a String, and nothing here ties one to the other.
         */
        private int tutorId;
        private String tutorInfo;
        private String userId;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public boolean isConcerned() {
            return concerned;
        }

        /**
         * This is the only mutator in the class. It changes just this instance, and it does not
         * check or report whether the value actually changed.
         */
        public void setConcerned(boolean concerned) {
            this.concerned = concerned;
        }

        public String getFansNumber() {
            return fansNumber;
        }

        public String getFollowersNumber() {
            return followersNumber;
        }

        public List<DataBean.LhdListBean> getLhdList() {
            return lhdList;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public int getTutorId() {
            return tutorId;
        }

        public String getTutorInfo() {
            return tutorInfo;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Has the same fields as StudentDetailBean.DataBean.LhdListBean but is a separate type, so
         * an instance of one cannot be passed where the other is expected.
         */
        public static class LhdListBean {

            private int courseId;
            private String coverImg;
            private int learnedNum;
            private String name;
            private int totolNum;
            private String tutorName;
            private int viewedNum;

            public int getCourseId() {
                return courseId;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public int getLearnedNum() {
                return learnedNum;
            }

            public String getName() {
                return name;
            }

            public int getTotolNum() {
                return totolNum;
            }

            public String getTutorName() {
                return tutorName;
            }

            public int getViewedNum() {
                return viewedNum;
            }
        }
    }
}
