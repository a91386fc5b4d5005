package com.galrelor.bean;

import java.util.List;

public class SearchAndStudentBean {

    private int code;
    private int isTrainee;
    private int isSmallvip;
    private boolean flag;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private DataBean.TutorsBean tutors;
        private DataBean.UsersBean users;

        public DataBean.TutorsBean getTutors() {
            return tutors;
        }

        public void setTutors(DataBean.TutorsBean tutors) {
            this.tutors = tutors;
        }

        public DataBean.UsersBean getUsers() {
            return users;
        }

        public void setUsers(DataBean.UsersBean users) {
            this.users = users;
        }

        public static class TutorsBean {

            private List<DataBean.TutorsBean.RowsBean> rows;

            public List<DataBean.TutorsBean.RowsBean> getRows() {
                return rows;
            }

            public void setRows(List<DataBean.TutorsBean.RowsBean> rows) {
                this.rows = rows;
            }

            public static class RowsBean {

                private String avatarUrl;
                private List<String> hitNames;
                private List<String> hitTutorInfos;
                private int id;
                private String name;
                private String tutorInfo;

                public String getAvatarUrl() {
                    return avatarUrl;
                }

                public void setAvatarUrl(String avatarUrl) {
                    this.avatarUrl = avatarUrl;
                }

                public List<String> getHitNames() {
                    return hitNames;
                }

                public void setHitNames(List<String> hitNames) {
                    this.hitNames = hitNames;
                }

                public List<String> getHitTutorInfos() {
                    return hitTutorInfos;
                }

                public void setHitTutorInfos(List<String> hitTutorInfos) {
                    this.hitTutorInfos = hitTutorInfos;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getTutorInfo() {
                    return tutorInfo;
                }

                public void setTutorInfo(String tutorInfo) {
                    this.tutorInfo = tutorInfo;
                }
            }
        }

        public static class UsersBean {

            private List<DataBean.UsersBean.RowsBeanX> rows;

            public List<DataBean.UsersBean.RowsBeanX> getRows() {
                return rows;
            }

            public void setRows(List<DataBean.UsersBean.RowsBeanX> rows) {
                this.rows = rows;
            }

            public static class RowsBeanX {

                private String avatarUrl;
                private List<String> hitIntroductions;
                private List<String> hitNickNames;
                private int id;
                private String introduction;
                private String markUrl;
                private String nickName;

                public String getAvatarUrl() {
                    return avatarUrl;
                }

                public void setAvatarUrl(String avatarUrl) {
                    this.avatarUrl = avatarUrl;
                }

                public List<String> getHitIntroductions() {
                    return hitIntroductions;
                }

                public void setHitIntroductions(List<String> hitIntroductions) {
                    this.hitIntroductions = hitIntroductions;
                }

                public List<String> getHitNickNames() {
                    return hitNickNames;
                }

                public void setHitNickNames(List<String> hitNickNames) {
                    this.hitNickNames = hitNickNames;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getIntroduction() {
                    return introduction;
                }

                public void setIntroduction(String introduction) {
                    this.introduction = introduction;
                }

                public String getMarkUrl() {
                    return markUrl;
                }

                public void setMarkUrl(String markUrl) {
                    this.markUrl = markUrl;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }
            }
        }
    }
}
