package com.galrelor.bean;

import java.util.List;

public class GradeNewDetailBean {

    private List<Mates> classMates;
    private int commodityId;
    private int pageSum;

    public List<Mates> getClassMates() {
        return classMates;
    }

    public void setClassMates(List<Mates> classMates) {
        this.classMates = classMates;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public int getPageSum() {
        return pageSum;
    }

    public void setPageSum(int pageSum) {
        this.pageSum = pageSum;
    }

    public static class Mates {

        private String avatarUrl;
        private String learnTime;
        private String nickName;
        private List<Mates.Resources> resources;
        private String title;
        private int userId;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getLearnTime() {
            return learnTime;
        }

        public void setLearnTime(String learnTime) {
            this.learnTime = learnTime;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public List<Mates.Resources> getResources() {
            return resources;
        }

        public void setResources(List<Mates.Resources> resources) {
            this.resources = resources;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public static class Resources {

            private String name;

            public Resources() {
            }

            public Resources(String name) {
                this.name = name;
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
