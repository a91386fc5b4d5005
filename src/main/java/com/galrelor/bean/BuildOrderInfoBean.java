/*
 * Holds a code, the isTrainee and isSmallvip ints, and one data object describing a commodity:
 * prices, coupons, share texts, last-learn position and notes. DataDTO and every nested type
 * implement Serializable, so the whole data tree can be written with Java serialization, for
 * example into an Intent extra. A nested field whose type is not Serializable would make that fail
 * with NotSerializableException. The lists Gson builds are ArrayLists, which serialize too.
 */
package com.galrelor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BuildOrderInfoBean {

    private int code;
    /**
     * isTrainee and isSmallvip sit beside code at the top level, outside data.
     */
    private int isTrainee;
    private int isSmallvip;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public int getIsTrainee() {
        return isTrainee;
    }

    public int getIsSmallvip() {
        return isSmallvip;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        private boolean banlaceMore;
        private int commodityId;
        private List<DataDTO.DiscountCouponsDTO> discountCoupons;
        /**
         * Prices stay strings, so no rounding or number parsing happens in this class.
         */
        private String discountPrice;
        /**
         * experience and share have two types with the same three fields; in Java they are not
         * interchangeable, even though their JSON looks alike.
         */
        private DataDTO.ExperienceDTO experience;
        private DataDTO.LastLearnDTO lastLearn;
        private String name;
        private String pageUrl;
        private String periodicity;
        private String preriodName;
        private String price;
        private String productAvatarUrl;
        /**
         * Null, not empty, when the JSON lacks purchaseKnownList.
         */
        private List<String> purchaseKnownList;
        private DataDTO.ShareDTO share;
        /**
         * type is an int as sent; this class does not check its range.
         */
        private int type;

        public boolean isBanlaceMore() {
            return banlaceMore;
        }

        public int getCommodityId() {
            return commodityId;
        }

        public List<DataDTO.DiscountCouponsDTO> getDiscountCoupons() {
            return discountCoupons;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public DataDTO.ExperienceDTO getExperience() {
            return experience;
        }

        public DataDTO.LastLearnDTO getLastLearn() {
            return lastLearn;
        }

        public String getName() {
            return name;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public String getPeriodicity() {
            return periodicity;
        }

        public String getPreriodName() {
            return preriodName;
        }

        public String getPrice() {
            return price;
        }

        public String getProductAvatarUrl() {
            return productAvatarUrl;
        }

        public List<String> getPurchaseKnownList() {
            return purchaseKnownList;
        }

        public DataDTO.ShareDTO getShare() {
            return share;
        }

        public int getType() {
            return type;
        }

        /**
         * commodityIdX and nameX carry the coupon's own "commodityId" and "name" JSON fields.
         */
        public static class DiscountCouponsDTO implements Serializable {

            /**
             * Gson also uses this name when writing, so toJson puts the value back under
             * commodityId.
             */
            @SerializedName("commodityId")
            private int commodityIdX;
            private String disCountName;
            private String endTime;
            @SerializedName("name")
            private String nameX;
            /**
             * The only field in the tree with a setter, so it can change after parsing. The change
             * stays in this object and goes along when the object is serialized.
             */
            private boolean selectStatus;

            public int getCommodityIdX() {
                return commodityIdX;
            }

            public String getDisCountName() {
                return disCountName;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getNameX() {
                return nameX;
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

            public String getShareTitle() {
                return shareTitle;
            }

            public String getShareUrl() {
                return shareUrl;
            }
        }

        public static class LastLearnDTO implements Serializable {

            /**
             * learnStatus and videoId are ints; a missing key leaves 0.
             */
            private int learnStatus;
            private int videoId;

            public int getLearnStatus() {
                return learnStatus;
            }

            public int getVideoId() {
                return videoId;
            }
        }

        public static class ShareDTO implements Serializable {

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
}
