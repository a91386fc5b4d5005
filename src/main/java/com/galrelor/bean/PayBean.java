/*
 * Describes a payment order: code, message, and a DataBean with the order number plus two payment
 * payloads, one as a plain aliPayInfo string and one as a WxPayInfoBean of separate fields.
 */
package com.galrelor.bean;

public class PayBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Nothing here requires exactly one of aliPayInfo and wxPayInfo to be set; both can be
         * null.
         */
        private String aliPayInfo;
        private String orderNo;
        private DataBean.WxPayInfoBean wxPayInfo;

        public String getAliPayInfo() {
            return aliPayInfo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public DataBean.WxPayInfoBean getWxPayInfo() {
            return wxPayInfo;
        }

        public static class WxPayInfoBean {

            /**
             * All WxPayInfoBean fields, timestamp included, are strings kept as received, so they
             * can be passed on without reformatting.
             */
            private String appid;
            private String noncestr;
            private String partnerid;
            private String prepayid;
            private String sign;
            private String timestamp;

            public String getAppid() {
                return appid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getSign() {
                return sign;
            }

            public String getTimestamp() {
                return timestamp;
            }
        }
    }
}
