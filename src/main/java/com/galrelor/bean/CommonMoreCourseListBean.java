/*
 * Holds a code, a message, the isTrainee and isSmallvip ints, and a data object whose records list
 * one video each: ids, names, content, avatar, play count, length and two type ints.
 */
package com.galrelor.bean;

import java.util.List;

public class CommonMoreCourseListBean {

    private int code;
    private int isTrainee;
    private int isSmallvip;
    private String message;
    /**
     * Null when the answer has no data key, so check it before calling getRecords.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public int getIsTrainee() {
        return isTrainee;
    }

    public int getIsSmallvip() {
        return isSmallvip;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when data has no records key.
         */
        private List<DataBean.RecordsBean> records;

        public List<DataBean.RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            private String avatar;
            private int commodityId;
            /**
             * commodityType and type are two separate ints, both kept as sent.
             */
            private int commodityType;
            private int playSum;
            private int type;
            /**
             * videoContent, videoName and videoTime are strings; playSum and the ids are ints, so
             * a missing number reads 0.
             */
            private String videoContent;
            private int videoId;
            private String videoName;
            private String videoTime;

            public String getAvatar() {
                return avatar;
            }

            public int getCommodityId() {
                return commodityId;
            }

            public int getCommodityType() {
                return commodityType;
            }

            public int getPlaySum() {
                return playSum;
            }

            public int getType() {
                return type;
            }

            public String getVideoContent() {
                return videoContent;
            }

            public int getVideoId() {
                return videoId;
            }

            public String getVideoName() {
                return videoName;
            }

            public String getVideoTime() {
                return videoTime;
            }
        }
    }
}
