package com.galrelor.bean;

import java.util.ArrayList;
import java.util.List;

public class CollectionListBean {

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

        private DataBean.PageBean page;
        private ArrayList<DataBean.RowsBean> rows;

        public DataBean.PageBean getPage() {
            return page;
        }

        public void setPage(DataBean.PageBean page) {
            this.page = page;
        }

        public ArrayList<DataBean.RowsBean> getRows() {
            return rows;
        }

        public void setRows(ArrayList<DataBean.RowsBean> rows) {
            this.rows = rows;
        }

        public static class PageBean {

            private int total;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }

        public static class RowsBean {

            private String date;
            private List<DataBean.RowsBean.UserCollectionListBean> userCollectionList;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public List<DataBean.RowsBean.UserCollectionListBean> getUserCollectionList() {
                return userCollectionList;
            }

            public void setUserCollectionList(List<DataBean.RowsBean.UserCollectionListBean> userCollectionList) {
                this.userCollectionList = userCollectionList;
            }

            public static class UserCollectionListBean {

                private String avatar;
                private String briefIntroduction;
                private String name;
                private String playAmount;
                private int videoId;
                private String videoTime;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getBriefIntroduction() {
                    return briefIntroduction;
                }

                public void setBriefIntroduction(String briefIntroduction) {
                    this.briefIntroduction = briefIntroduction;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPlayAmount() {
                    return playAmount;
                }

                public void setPlayAmount(String playAmount) {
                    this.playAmount = playAmount;
                }

                public int getVideoId() {
                    return videoId;
                }

                public void setVideoId(int videoId) {
                    this.videoId = videoId;
                }

                public String getVideoTime() {
                    return videoTime;
                }

                public void setVideoTime(String videoTime) {
                    this.videoTime = videoTime;
                }
            }
        }
    }
}
