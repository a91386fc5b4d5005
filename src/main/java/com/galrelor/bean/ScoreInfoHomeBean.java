/*
 * Read-only nested holder with a top-level int code and a DataDTO. The DataDTO carries an
 * over-ratio string, a total-timing string and a ShareDTO with title, subtitle and URL strings.
 * Reading goes through getData, then getShare, then a share getter. Any step may return null,
 * because nothing in these classes assigns the fields.
 */
package com.galrelor.bean;

public class ScoreInfoHomeBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String overRatio;
        private DataDTO.ShareDTO share;
        private String totalTiming;

        public String getOverRatio() {
            return overRatio;
        }

        public DataDTO.ShareDTO getShare() {
            return share;
        }

        public String getTotalTiming() {
            return totalTiming;
        }

        public static class ShareDTO {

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
