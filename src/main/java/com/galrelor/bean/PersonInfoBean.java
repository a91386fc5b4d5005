package com.galrelor.bean;

import java.util.List;

public class PersonInfoBean {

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

        private String avatarUrl;
        private String city;
        private String company;
        private String industry;
        private String introduction;
        private int isAcceptInfo;
        private String learnNo;
        private String nickName;
        private List<DataBean.PersonIntroListBean> personIntroList;
        private String school;
        private int userId;
        private List<DataBean.UserResourcesDTO> userResources;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getIsAcceptInfo() {
            return isAcceptInfo;
        }

        public void setIsAcceptInfo(int isAcceptInfo) {
            this.isAcceptInfo = isAcceptInfo;
        }

        public String getLearnNo() {
            return learnNo;
        }

        public void setLearnNo(String learnNo) {
            this.learnNo = learnNo;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public List<DataBean.PersonIntroListBean> getPersonIntroList() {
            return personIntroList;
        }

        public void setPersonIntroList(List<DataBean.PersonIntroListBean> personIntroList) {
            this.personIntroList = personIntroList;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public List<DataBean.UserResourcesDTO> getUserResources() {
            return userResources;
        }

        public void setUserResources(List<DataBean.UserResourcesDTO> userResources) {
            this.userResources = userResources;
        }

        public static class PersonIntroListBean {

            private String company;
            private String introduction;
            private String title;

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public static class UserResourcesDTO {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
