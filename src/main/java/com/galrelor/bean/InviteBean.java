/*
 * Holds an invite page's content under a code: a name, title, subtitle, welfare introduction text
 * and two QR code strings, qrCodePictureUrl and qrCodeUrl.
 */
package com.galrelor.bean;

public class InviteBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        /**
         * The two QR values are read independently, and nothing here derives one from the other.
         */
        private String qrCodePictureUrl;
        private String qrCodeUrl;
        private String subtitle;
        private String title;
        private String welfareIntroduction;

        public String getName() {
            return name;
        }

        public String getQrCodePictureUrl() {
            return qrCodePictureUrl;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getWelfareIntroduction() {
            return welfareIntroduction;
        }
    }
}
