/*
 * Holds a code and a list of videos. Unlike most beans here, its code and data have setters, so
 * callers can replace them after parsing.
 */
package com.galrelor.bean;

import java.util.List;

public class CourseDetailListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String avatar;
        private int playSum;
        /**
         * Has no setter, so selected keeps the value Gson read, or false when the key is absent.
         */
        private boolean selected;
        private String videoContent;
        private String videoName;
        private String videoTime;

        public String getAvatar() {
            return avatar;
        }

        public int getPlaySum() {
            return playSum;
        }

        public boolean isSelected() {
            return selected;
        }

        public String getVideoContent() {
            return videoContent;
        }

        public String getVideoName() {
            return videoName;
        }

        public String getVideoTime() {
            return videoTime;
        }
    }
}
