package com.galrelor.bean;

import java.util.List;

public class RecommendHomeBean {

    private int code;
    private List<DataBean> data;
    private List<DataBean> homePages;
    private DataBean live;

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

    public List<DataBean> getHomePages() {
        return homePages;
    }

    public void setHomePages(List<DataBean> homePages) {
        this.homePages = homePages;
    }

    public DataBean getLive() {
        return live;
    }

    public void setLive(DataBean live) {
        this.live = live;
    }

    public static class DataBean {

        private String breifUrl;
        private boolean collect;
        private int commentSum;
        private int commodityId;
        private boolean concern;
        private List<DataBean.ContentVideoListBean> contentVideoList;
        private int courseId;
        private String courseLabel;
        private String courseName;
        private String coverUrl;
        private String id;
        private int likeIdSum;
        private int mediaType;
        private boolean myLike;
        private boolean registerSchool;
        private DataBean.ShareDTO share;
        private int status;
        private int tutorId;
        private String tutorName;
        private String tutorProfile;
        private String tutorTitle;
        private int type;
        private int videoId;
        private String videoProfileUrl;
        private String videoUrl;

        public String getBreifUrl() {
            return breifUrl;
        }

        public void setBreifUrl(String breifUrl) {
            this.breifUrl = breifUrl;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public int getCommentSum() {
            return commentSum;
        }

        public void setCommentSum(int commentSum) {
            this.commentSum = commentSum;
        }

        public int getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(int commodityId) {
            this.commodityId = commodityId;
        }

        public boolean isConcern() {
            return concern;
        }

        public void setConcern(boolean concern) {
            this.concern = concern;
        }

        public List<DataBean.ContentVideoListBean> getContentVideoList() {
            return contentVideoList;
        }

        public void setContentVideoList(List<DataBean.ContentVideoListBean> contentVideoList) {
            this.contentVideoList = contentVideoList;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getCourseLabel() {
            return courseLabel;
        }

        public void setCourseLabel(String courseLabel) {
            this.courseLabel = courseLabel;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getLikeIdSum() {
            return likeIdSum;
        }

        public void setLikeIdSum(int likeIdSum) {
            this.likeIdSum = likeIdSum;
        }

        public int getMediaType() {
            return mediaType;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public boolean isMyLike() {
            return myLike;
        }

        public void setMyLike(boolean myLike) {
            this.myLike = myLike;
        }

        public boolean isRegisterSchool() {
            return registerSchool;
        }

        public void setRegisterSchool(boolean registerSchool) {
            this.registerSchool = registerSchool;
        }

        public DataBean.ShareDTO getShare() {
            return share;
        }

        public void setShare(DataBean.ShareDTO share) {
            this.share = share;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTutorId() {
            return tutorId;
        }

        public void setTutorId(int tutorId) {
            this.tutorId = tutorId;
        }

        public String getTutorName() {
            return tutorName;
        }

        public void setTutorName(String tutorName) {
            this.tutorName = tutorName;
        }

        public String getTutorProfile() {
            return tutorProfile;
        }

        public void setTutorProfile(String tutorProfile) {
            this.tutorProfile = tutorProfile;
        }

        public String getTutorTitle() {
            return tutorTitle;
        }

        public void setTutorTitle(String tutorTitle) {
            this.tutorTitle = tutorTitle;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public String getVideoProfileUrl() {
            return videoProfileUrl;
        }

        public void setVideoProfileUrl(String videoProfileUrl) {
            this.videoProfileUrl = videoProfileUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public static class ContentVideoListBean {

            private String title;
            private int totalCount;
            private List<DataBean.ContentVideoListBean.TutorVideoBean> tutorVideo;
            private int type;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public List<DataBean.ContentVideoListBean.TutorVideoBean> getTutorVideo() {
                return tutorVideo;
            }

            public void setTutorVideo(List<DataBean.ContentVideoListBean.TutorVideoBean> tutorVideo) {
                this.tutorVideo = tutorVideo;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public static class TutorVideoBean {

                private int commodityId;
                private int commodityType;
                private int isFee;
                private String profileUrl;
                private int videoId;
                private String videoLength;

                public int getCommodityId() {
                    return commodityId;
                }

                public void setCommodityId(int commodityId) {
                    this.commodityId = commodityId;
                }

                public int getCommodityType() {
                    return commodityType;
                }

                public void setCommodityType(int commodityType) {
                    this.commodityType = commodityType;
                }

                public int getIsFee() {
                    return isFee;
                }

                public void setIsFee(int isFee) {
                    this.isFee = isFee;
                }

                public String getProfileUrl() {
                    return profileUrl;
                }

                public void setProfileUrl(String profileUrl) {
                    this.profileUrl = profileUrl;
                }

                public int getVideoId() {
                    return videoId;
                }

                public void setVideoId(int videoId) {
                    this.videoId = videoId;
                }

                public String getVideoLength() {
                    return videoLength;
                }

                public void setVideoLength(String videoLength) {
                    this.videoLength = videoLength;
                }
            }
        }

        public static class ShareDTO {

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
}
