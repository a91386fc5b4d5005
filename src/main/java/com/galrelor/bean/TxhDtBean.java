package com.galrelor.bean;

import java.util.List;

public class TxhDtBean {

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

        private List<DataBean.ActivityBean> activity;
        private List<DataBean.ClassmateBean> classmate;
        private List<DataBean.TutorBean> tutor;

        public List<DataBean.ActivityBean> getActivity() {
            return activity;
        }

        public void setActivity(List<DataBean.ActivityBean> activity) {
            this.activity = activity;
        }

        public List<DataBean.ClassmateBean> getClassmate() {
            return classmate;
        }

        public void setClassmate(List<DataBean.ClassmateBean> classmate) {
            this.classmate = classmate;
        }

        public List<DataBean.TutorBean> getTutor() {
            return tutor;
        }

        public void setTutor(List<DataBean.TutorBean> tutor) {
            this.tutor = tutor;
        }

        public static class ActivityBean {

            private int articleClass;
            private String breif;
            private String content;
            private String createTime;
            private int id;
            private String profileUrl;
            private String shareSubTitle;
            private String shareTitle;
            private String shareUrl;
            private String title;
            private int type;
            private String updateTime;

            public int getArticleClass() {
                return articleClass;
            }

            public void setArticleClass(int articleClass) {
                this.articleClass = articleClass;
            }

            public String getBreif() {
                return breif;
            }

            public void setBreif(String breif) {
                this.breif = breif;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getProfileUrl() {
                return profileUrl;
            }

            public void setProfileUrl(String profileUrl) {
                this.profileUrl = profileUrl;
            }

            public String getShareSubTitle() {
                return shareSubTitle;
            }

            public void setShareSubTitle(String shareSubTitle) {
                this.shareSubTitle = shareSubTitle;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }

        public static class ClassmateBean {

            private int articleClass;
            private String breif;
            private String content;
            private String createTime;
            private int id;
            private String profileUrl;
            private String shareSubTitle;
            private String shareTitle;
            private String shareUrl;
            private String title;
            private int type;
            private String updateTime;

            public int getArticleClass() {
                return articleClass;
            }

            public void setArticleClass(int articleClass) {
                this.articleClass = articleClass;
            }

            public String getBreif() {
                return breif;
            }

            public void setBreif(String breif) {
                this.breif = breif;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getProfileUrl() {
                return profileUrl;
            }

            public void setProfileUrl(String profileUrl) {
                this.profileUrl = profileUrl;
            }

            public String getShareSubTitle() {
                return shareSubTitle;
            }

            public void setShareSubTitle(String shareSubTitle) {
                this.shareSubTitle = shareSubTitle;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }

        public static class TutorBean {

            private int articleClass;
            private String breif;
            private String content;
            private String createTime;
            private int id;
            private String profileUrl;
            private String shareSubTitle;
            private String shareTitle;
            private String shareUrl;
            private String title;
            private int type;
            private String updateTime;

            public int getArticleClass() {
                return articleClass;
            }

            public void setArticleClass(int articleClass) {
                this.articleClass = articleClass;
            }

            public String getBreif() {
                return breif;
            }

            public void setBreif(String breif) {
                this.breif = breif;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getProfileUrl() {
                return profileUrl;
            }

            public void setProfileUrl(String profileUrl) {
                this.profileUrl = profileUrl;
            }

            public String getShareSubTitle() {
                return shareSubTitle;
            }

            public void setShareSubTitle(String shareSubTitle) {
                this.shareSubTitle = shareSubTitle;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
