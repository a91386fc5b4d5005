package com.galrelor.bean;

public class LiveMainBean {

    private CurrentUserInfoBean currentUserInfo;
    private LiveRoomDtoBean liveRoomDto;
    private ShareBodyBean shareBody;

    public CurrentUserInfoBean getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void setCurrentUserInfo(CurrentUserInfoBean currentUserInfo) {
        this.currentUserInfo = currentUserInfo;
    }

    public LiveRoomDtoBean getLiveRoomDto() {
        return liveRoomDto;
    }

    public void setLiveRoomDto(LiveRoomDtoBean liveRoomDto) {
        this.liveRoomDto = liveRoomDto;
    }

    public ShareBodyBean getShareBody() {
        return shareBody;
    }

    public void setShareBody(ShareBodyBean shareBody) {
        this.shareBody = shareBody;
    }

    public static class CurrentUserInfoBean {

        private String levelUrl;
        private String name;
        private String userId;

        public String getLevelUrl() {
            return levelUrl;
        }

        public void setLevelUrl(String levelUrl) {
            this.levelUrl = levelUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public static class LiveRoomDtoBean {

        private String coverUrl;
        private String imId;
        private int liveRemind;
        private String rtmpUrl;
        private int status;
        private String id;
        private String advisory;

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getImId() {
            return imId;
        }

        public void setImId(String imId) {
            this.imId = imId;
        }

        public int getLiveRemind() {
            return liveRemind;
        }

        public void setLiveRemind(int liveRemind) {
            this.liveRemind = liveRemind;
        }

        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public void setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAdvisory() {
            return advisory;
        }

        public void setAdvisory(String advisory) {
            this.advisory = advisory;
        }
    }

    public static class ShareBodyBean {

        private String shareSubtitle;
        private String shareTitle;
        private String shareUrl;

        public String getShareSubtitle() {
            return shareSubtitle;
        }

        public void setShareSubtitle(String shareSubtitle) {
            this.shareSubtitle = shareSubtitle;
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
    }
}
