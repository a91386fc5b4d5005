/*
 * Holds a code and a user profile: avatar, city, company, industry, school, introduction,
 * nickname, learnNo and user id, plus two nested lists. PersonIntroListBean entries add company,
 * title and introduction lines, and UserResourcesDTO entries carry only a name. Every field is
 * read-only from outside, so the profile is shown exactly as received.
 */
package com.galrelor.bean;

import java.util.List;

public class PersonInfoBean {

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
        private String city;
        private String company;
        private String industry;
        private String introduction;
        /**
         * isAcceptInfo is an int rather than a boolean; this class does not fix its allowed
         * values, and an absent value reads 0.
         */
        private int isAcceptInfo;
        /**
         * learnNo is a String while userId is an int, so the two are not interchangeable keys.
         */
        private String learnNo;
        private String nickName;
        /**
         * Either nested list can be null when its field is missing, so callers should guard before
         * iterating.
         */
        private List<DataBean.PersonIntroListBean> personIntroList;
        private String school;
        private int userId;
        private List<DataBean.UserResourcesDTO> userResources;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getCity() {
            return city;
        }

        public String getCompany() {
            return company;
        }

        public String getIndustry() {
            return industry;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getIsAcceptInfo() {
            return isAcceptInfo;
        }

        public String getLearnNo() {
            return learnNo;
        }

        public String getNickName() {
            return nickName;
        }

        public List<DataBean.PersonIntroListBean> getPersonIntroList() {
            return personIntroList;
        }

        public String getSchool() {
            return school;
        }

        public int getUserId() {
            return userId;
        }

        public List<DataBean.UserResourcesDTO> getUserResources() {
            return userResources;
        }

        public static class PersonIntroListBean {

            private String company;
            private String introduction;
            private String title;

            public String getCompany() {
                return company;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class UserResourcesDTO {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
