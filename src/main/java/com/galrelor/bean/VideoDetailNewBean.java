package com.galrelor.bean;

import java.util.List;

public class VideoDetailNewBean {

    private int code;
    private int isTrainee;
    private int isSmallvip;
    private boolean flag;
    private String message;
    private DataDTO data;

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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        private int courseId;
        private String courseName;
        private int index;
        private int nowPage;
        private int pageSum;
        private boolean presentGift;
        private List<DataDTO.VideosDTO> videos;

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getNowPage() {
            return nowPage;
        }

        public void setNowPage(int nowPage) {
            this.nowPage = nowPage;
        }

        public int getPageSum() {
            return pageSum;
        }

        public void setPageSum(int pageSum) {
            this.pageSum = pageSum;
        }

        public boolean isPresentGift() {
            return presentGift;
        }

        public void setPresentGift(boolean presentGift) {
            this.presentGift = presentGift;
        }

        public List<DataDTO.VideosDTO> getVideos() {
            return videos;
        }

        public void setVideos(List<DataDTO.VideosDTO> videos) {
            this.videos = videos;
        }

        public static class VideosDTO {

            private boolean canView;
            private boolean collect;
            private int commentSum;
            private int commodityId;
            private int courseId;
            private int isFinishTest;
            private Integer isTest;
            private int likeIdSum;
            private boolean myLike;
            private String scripture;
            private int type;
            private int videoId;
            private String videoName;
            private String videoProfileUrl;
            private int videoType;
            private String videoUrl;
            private String viewPosition;

            public boolean isCanView() {
                return canView;
            }

            public void setCanView(boolean canView) {
                this.canView = canView;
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

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public int getIsFinishTest() {
                return isFinishTest;
            }

            public void setIsFinishTest(int isFinishTest) {
                this.isFinishTest = isFinishTest;
            }

            public Integer getIsTest() {
                return isTest;
            }

            public void setIsTest(Integer isTest) {
                this.isTest = isTest;
            }

            public int getLikeIdSum() {
                return likeIdSum;
            }

            public void setLikeIdSum(int likeIdSum) {
                this.likeIdSum = likeIdSum;
            }

            public boolean isMyLike() {
                return myLike;
            }

            public void setMyLike(boolean myLike) {
                this.myLike = myLike;
            }

            public String getScripture() {
                return scripture;
            }

            public void setScripture(String scripture) {
                this.scripture = scripture;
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

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            public String getVideoProfileUrl() {
                return videoProfileUrl;
            }

            public void setVideoProfileUrl(String videoProfileUrl) {
                this.videoProfileUrl = videoProfileUrl;
            }

            public int getVideoType() {
                return videoType;
            }

            public void setVideoType(int videoType) {
                this.videoType = videoType;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getViewPosition() {
                return viewPosition;
            }

            public void setViewPosition(String viewPosition) {
                this.viewPosition = viewPosition;
            }
        }
    }
}
