/*
 * Carries a detailed user profile: identity fields, counts held as strings, a follow flag, a
 * learning-stats object, a list of course entries and a list of named resources. All access is
 * read-only through getters, starting from getData. The class never assigns its fields, so when a
 * value is absent, objects and lists read null, ints read 0 and the boolean reads false. Counts
 * such as fansNumber, followersNumber and learnNumber are strings and must be parsed before any
 * arithmetic.
 */
package com.galrelor.bean;

import java.util.ArrayList;
import java.util.List;

public class StudentDetailBean {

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
        private String company;
        /**
         * concerned is a primitive boolean, so a missing value reads false and cannot be told
         * apart from an explicit false.
         */
        private boolean concerned;
        private String fansNumber;
        private String followersNumber;
        /**
         * Two identifiers exist side by side: id is an int and userId is a String, and nothing
         * here links their values.
         */
        private int id;
        private String industryName;
        private String introduction;
        private String learnNumber;
        private DataBean.LearnStatInfoBean learnStatInfo;
        private String levelUrl;
        private List<DataBean.LhdListBean> lhdList;
        private String nickName;
        private String userId;
        /**
         * The field is declared as ArrayList rather than List, so whatever fills it must supply an
         * ArrayList or a subclass of it.
         */
        private ArrayList<DataBean.UserRes> userResArrayList;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getCompany() {
            return company;
        }

        public boolean isConcerned() {
            return concerned;
        }

        public String getFansNumber() {
            return fansNumber;
        }

        public String getFollowersNumber() {
            return followersNumber;
        }

        public int getId() {
            return id;
        }

        public String getIndustryName() {
            return industryName;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getLearnNumber() {
            return learnNumber;
        }

        public DataBean.LearnStatInfoBean getLearnStatInfo() {
            return learnStatInfo;
        }

        public String getLevelUrl() {
            return levelUrl;
        }

        public List<DataBean.LhdListBean> getLhdList() {
            return lhdList;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserId() {
            return userId;
        }

        public ArrayList<DataBean.UserRes> getUserResArrayList() {
            return userResArrayList;
        }

        /**
         * Learning statistics, all held as strings, so values such as score or totalDay must be
         * parsed before comparing or summing them.
         */
        public static class LearnStatInfoBean {

            private String point;
            private String score;
            private String todayLearn;
            private String totalDay;
            private String totalTiming;

            public String getPoint() {
                return point;
            }

            public String getScore() {
                return score;
            }

            public String getTodayLearn() {
                return todayLearn;
            }

            public String getTotalDay() {
                return totalDay;
            }

            public String getTotalTiming() {
                return totalTiming;
            }
        }

        /**
         * Per-course progress entry whose learnedNum, viewedNum and totolNum are plain ints. A
         * ratio such as learnedNum / totolNum needs care: in int arithmetic 3 / 10 gives 0, and 3
         * / 0 throws ArithmeticException, so check totolNum for zero.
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

        /**
         * Resource entry holding only a name string.
         */
        public static class UserRes {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
