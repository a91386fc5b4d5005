package com.galrelor.bean;

public class HeadAndFootBean {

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

        private int classTest;
        private boolean collect;
        private String coverUrl;
        private int likeIdSum;
        private boolean myLike;
        private DataDTO.ShareBean share;
        private int type;
        private DataDTO.VideoGoodDtoDTO videoGoodDto;
        private int videoId;
        private String videoUrl;
        private String viewPosition;

        public int getClassTest() {
            return classTest;
        }

        public void setClassTest(int classTest) {
            this.classTest = classTest;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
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

        public DataDTO.ShareBean getShare() {
            return share;
        }

        public void setShare(DataDTO.ShareBean share) {
            this.share = share;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public DataDTO.VideoGoodDtoDTO getVideoGoodDto() {
            return videoGoodDto;
        }

        public void setVideoGoodDto(DataDTO.VideoGoodDtoDTO videoGoodDto) {
            this.videoGoodDto = videoGoodDto;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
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

        public static class ShareBean {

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

        public static class VideoGoodDtoDTO {

            private int commodityId;
            private String price;

            public int getCommodityId() {
                return commodityId;
            }

            public void setCommodityId(int commodityId) {
                this.commodityId = commodityId;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
