package com.galrelor.bean;

import java.util.List;

public class DisscussMessageBean {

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

        private List<DataBean.RecordsBean> records;

        public List<DataBean.RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<DataBean.RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private String avatarUrl;
            private int concerned;
            private String content;
            private String createTime;
            private String nickName;
            private int userId;
            private String videoAvatar;

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public void setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;
            }

            public int getConcerned() {
                return concerned;
            }

            public void setConcerned(int concerned) {
                this.concerned = concerned;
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

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getVideoAvatar() {
                return videoAvatar;
            }

            public void setVideoAvatar(String videoAvatar) {
                this.videoAvatar = videoAvatar;
            }
        }
    }
}
