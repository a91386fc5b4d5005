/*
 * Holds one search result split into two groups, tutor rows and user rows, each wrapped in its own
 * holder under DataBean. Callers go through getData, then getTutors or getUsers, then getRows,
 * then the per-row getters. All fields are private with getters only, and the class never assigns
 * them. Any reference along that chain can therefore be null, and the int ids default to 0.
 */
package com.galrelor.bean;

import java.util.List;

public class SearchAndStudentBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Tutor and user results are held apart, and either holder may be null independently of
         * the other.
         */
        private DataBean.TutorsBean tutors;
        private DataBean.UsersBean users;

        public DataBean.TutorsBean getTutors() {
            return tutors;
        }

        public DataBean.UsersBean getUsers() {
            return users;
        }

        public static class TutorsBean {

            private List<DataBean.TutorsBean.RowsBean> rows;

            public List<DataBean.TutorsBean.RowsBean> getRows() {
                return rows;
            }

            public static class RowsBean {

                private String avatarUrl;
                /**
                 * Besides the plain name and tutorInfo, each row keeps the string lists hitNames
                 * and hitTutorInfos. Their sizes are not tied to anything else in the row.
                 */
                private List<String> hitNames;
                private List<String> hitTutorInfos;
                private int id;
                private String name;
                private String tutorInfo;

                public String getAvatarUrl() {
                    return avatarUrl;
                }

                public List<String> getHitNames() {
                    return hitNames;
                }

                public List<String> getHitTutorInfos() {
                    return hitTutorInfos;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getTutorInfo() {
                    return tutorInfo;
                }
            }
        }

        public static class UsersBean {

            private List<DataBean.UsersBean.RowsBeanX> rows;

            public List<DataBean.UsersBean.RowsBeanX> getRows() {
                return rows;
            }

            /**
             * Row type for the users group. It shares only avatarUrl and id with the tutor row
             * type; its other fields are nickname, introduction, mark URL and their hit lists.
             */
            public static class RowsBeanX {

                private String avatarUrl;
                /**
                 * hitIntroductions and hitNickNames are separate lists, so either may be null or
                 * empty while the matching plain string is set.
                 */
                private List<String> hitIntroductions;
                private List<String> hitNickNames;
                private int id;
                private String introduction;
                private String markUrl;
                private String nickName;

                public String getAvatarUrl() {
                    return avatarUrl;
                }

                public List<String> getHitIntroductions() {
                    return hitIntroductions;
                }

                public List<String> getHitNickNames() {
                    return hitNickNames;
                }

                public int getId() {
                    return id;
                }

                public String getIntroduction() {
                    return introduction;
                }

                public String getMarkUrl() {
                    return markUrl;
                }

                public String getNickName() {
                    return nickName;
                }
            }
        }
    }
}
