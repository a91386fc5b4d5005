/*
 * Read-only profile and welfare summary: a top-level code and the isTrainee and isSmallvip flags
 * wrap a DataDTO with balance, counts, learning totals, a ShareBodyDTO for share text and a
 * WelfareDTO for the user's profile. WelfareDTO inherits user name, profile url, introduction and
 * the two follower counts from DataBean.WelfareBean and adds learnNo, levelUrl and userId, so one
 * getWelfare() object answers both sets of getters. Only getters exist; unfilled ints read 0 and
 * objects read null.
 */
package com.galrelor.bean;

public class WelfareInfoBean {

    private int code;
    /**
     * Integer flag; nothing here gives its values a meaning, and unfilled it reads 0.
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

    public static class DataDTO {

        private String balance;
        private int orderSum;
        /**
         * Boxed Integer, unlike the other counts, so an absent point stays null rather than 0;
         * unboxing it into an int without a check throws NullPointerException.
         */
        private Integer point;
        private String pointRank;
        private int score;
        /**
         * Refers to the nested type declared below; null when no share body was filled.
         */
        private DataDTO.ShareBodyDTO shareBody;
        /**
         * todayLearn, totalDay and totalTiming are text, like balance, so any arithmetic on them
         * needs parsing by the caller.
         */
        private String todayLearn;
        private String totalDay;
        private String totalTiming;
        /**
         * Typed as the subclass; a caller that holds it as DataBean.WelfareBean loses access to
         * learnNo, levelUrl and userId.
         */
        private DataDTO.WelfareDTO welfare;
        private int welfareSum;

        public String getBalance() {
            return balance;
        }

        public int getOrderSum() {
            return orderSum;
        }

        public Integer getPoint() {
            return point;
        }

        public String getPointRank() {
            return pointRank;
        }

        public int getScore() {
            return score;
        }

        public DataDTO.ShareBodyDTO getShareBody() {
            return shareBody;
        }

        public String getTodayLearn() {
            return todayLearn;
        }

        public String getTotalDay() {
            return totalDay;
        }

        public String getTotalTiming() {
            return totalTiming;
        }

        public DataDTO.WelfareDTO getWelfare() {
            return welfare;
        }

        public int getWelfareSum() {
            return welfareSum;
        }

        public static class LearningHistorysDTO {

            private String videoName;
            private String videoTime;
            private String viewPositionRatio;

            public String getVideoName() {
                return videoName;
            }

            public String getVideoTime() {
                return videoTime;
            }

            public String getViewPositionRatio() {
                return viewPositionRatio;
            }
        }

        public static class PersonWelfaresDTO {

            private String name;
            private int type;

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }
        }

        public static class ShareBodyDTO {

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

        /**
         * Extends DataBean.WelfareBean, the type the older welfare screen reads getWelfare() as; the shared
         * fields are declared once, in WelfareBean.
         */
        public static class WelfareDTO extends DataBean.WelfareBean {

            /**
             * Only these three fields belong to WelfareDTO itself; concernSum, funsSum and the
             * rest are private in the superclass, so they are reached only through its getters.
             */
            private String learnNo;
            private String levelUrl;
            private int userId;

            public String getLearnNo() {
                return learnNo;
            }

            public String getLevelUrl() {
                return levelUrl;
            }

            public int getUserId() {
                return userId;
            }
        }
    }

    /**
     * Holds no fields; it only serves as the enclosing scope of WelfareBean.
     */
    public static class DataBean {

        public static class WelfareBean {

            private int concernSum;
            private int funsSum;
            private String introduction;
            private String profileUrl;
            private String userName;

            public int getConcernSum() {
                return concernSum;
            }

            public int getFunsSum() {
                return funsSum;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getProfileUrl() {
                return profileUrl;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
