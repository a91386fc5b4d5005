/*
 * Read-only holder for a list of content rows under a code and DataBean. Each row pairs a name and
 * avatar with content text, a list of hit strings, an int video id and a video time kept as text.
 */
package com.galrelor.bean;

import java.util.List;

public class SearchContentBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<DataBean.RowsBean> rows;

        public List<DataBean.RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String avatar;
            private String content;
            private List<String> hitContents;
            private String name;
            /**
             * videoId is a primitive int, so an absent value reads as 0 rather than null.
             */
            private int videoId;
            private String videoTime;

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public List<String> getHitContents() {
                return hitContents;
            }

            public String getName() {
                return name;
            }

            public int getVideoId() {
                return videoId;
            }

            public String getVideoTime() {
                return videoTime;
            }
        }
    }
}
