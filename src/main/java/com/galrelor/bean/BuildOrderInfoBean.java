package com.galrelor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BuildOrderInfoBean {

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

    public static class DataDTO implements Serializable {

        private boolean banlaceMore;
        private int commodityId;
        private List<DataDTO.DiscountCouponsDTO> discountCoupons;
        private String discountPrice;
        private DataDTO.ExperienceDTO experience;
        private DataDTO.LastLearnDTO lastLearn;
        private String name;
        private String pageUrl;
        private String periodicity;
        private String preriodName;
        private String price;
        private String productAvatarUrl;
        private List<String> purchaseKnownList;
        private DataDTO.ShareDTO share;
        private int type;

        public boolean isBanlaceMore() {
            return banlaceMore;
        }

        public void setBanlaceMore(boolean banlaceMore) {
            this.banlaceMore = banlaceMore;
        }

        public int getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(int commodityId) {
            this.commodityId = commodityId;
        }

        public List<DataDTO.DiscountCouponsDTO> getDiscountCoupons() {
            return discountCoupons;
        }

        public void setDiscountCoupons(List<DataDTO.DiscountCouponsDTO> discountCoupons) {
            this.discountCoupons = discountCoupons;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public DataDTO.ExperienceDTO getExperience() {
            return experience;
        }

        public void setExperience(DataDTO.ExperienceDTO experience) {
            this.experience = experience;
        }

        public DataDTO.LastLearnDTO getLastLearn() {
            return lastLearn;
        }

        public void setLastLearn(DataDTO.LastLearnDTO lastLearn) {
            this.lastLearn = lastLearn;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        public String getPeriodicity() {
            return periodicity;
        }

        public void setPeriodicity(String periodicity) {
            this.periodicity = periodicity;
        }

        public String getPreriodName() {
            return preriodName;
        }

        public void setPreriodName(String preriodName) {
            this.preriodName = preriodName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProductAvatarUrl() {
            return productAvatarUrl;
        }

        public void setProductAvatarUrl(String productAvatarUrl) {
            this.productAvatarUrl = productAvatarUrl;
        }

        public List<String> getPurchaseKnownList() {
            return purchaseKnownList;
        }

        public void setPurchaseKnownList(List<String> purchaseKnownList) {
            this.purchaseKnownList = purchaseKnownList;
        }

        public DataDTO.ShareDTO getShare() {
            return share;
        }

        public void setShare(DataDTO.ShareDTO share) {
            this.share = share;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * commodityIdX and nameX carry the coupon's own "commodityId" and "name" JSON fields.
         */
        public static class DiscountCouponsDTO implements Serializable {

            @SerializedName("commodityId")
            private int commodityIdX;
            private String disCountName;
            private String endTime;
            @SerializedName("name")
            private String nameX;
            private boolean selectStatus;

            public int getCommodityIdX() {
                return commodityIdX;
            }

            public void setCommodityIdX(int commodityIdX) {
                this.commodityIdX = commodityIdX;
            }

            public String getDisCountName() {
                return disCountName;
            }

            public void setDisCountName(String disCountName) {
                this.disCountName = disCountName;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getNameX() {
                return nameX;
            }

            public void setNameX(String nameX) {
                this.nameX = nameX;
            }

            public boolean isSelectStatus() {
                return selectStatus;
            }

            public void setSelectStatus(boolean selectStatus) {
                this.selectStatus = selectStatus;
            }
        }

        public static class ExperienceDTO implements Serializable {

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

        public static class LastLearnDTO implements Serializable {

            private int learnStatus;
            private int videoId;

            public int getLearnStatus() {
                return learnStatus;
            }

            public void setLearnStatus(int learnStatus) {
                this.learnStatus = learnStatus;
            }

            public int getVideoId() {
                return videoId;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
            }
        }

        public static class ShareDTO implements Serializable {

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
