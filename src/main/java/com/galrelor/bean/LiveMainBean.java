/*
 * Groups three parts of a live room payload: the current user with name, id and level image, the
 * room itself, and the share text. Only liveRemind in LiveRoomDtoBean has a setter, so the room's
 * reminder state can be changed locally after loading, while every other field stays as received.
 */
package com.galrelor.bean;

public class LiveMainBean {

    private CurrentUserInfoBean currentUserInfo;
    private LiveRoomDtoBean liveRoomDto;
    private ShareBodyBean shareBody;

    public CurrentUserInfoBean getCurrentUserInfo() {
        return currentUserInfo;
    }

    public LiveRoomDtoBean getLiveRoomDto() {
        return liveRoomDto;
    }

    public ShareBodyBean getShareBody() {
        return shareBody;
    }

    public static class CurrentUserInfoBean {

        private String levelUrl;
        private String name;
        /**
         * userId is a String here, unlike the int ids in other beans, so comparisons must use
         * equals.
         */
        private String userId;

        public String getLevelUrl() {
            return levelUrl;
        }

        public String getName() {
            return name;
        }

        public String getUserId() {
            return userId;
        }
    }

    public static class LiveRoomDtoBean {

        private String coverUrl;
        private String imId;
        /**
         * liveRemind and status are plain ints that default to 0 when absent; this class does not
         * define what their values mean.
         */
        private int liveRemind;
        private String rtmpUrl;
        private int status;
        private String id;
        private String advisory;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getImId() {
            return imId;
        }

        public int getLiveRemind() {
            return liveRemind;
        }

        /**
         * Writes only the field in this object; nothing here sends the change anywhere.
         */
        public void setLiveRemind(int liveRemind) {
            this.liveRemind = liveRemind;
        }

        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public int getStatus() {
            return status;
        }

        public String getId() {
            return id;
        }

        public String getAdvisory() {
            return advisory;
        }
    }

    public static class ShareBodyBean {

        private String shareSubtitle;
        private String shareTitle;
        private String shareUrl;

        public String getShareSubtitle() {
            return shareSubtitle;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
