/*
 * Holds a home feed: a list of DataBean items plus one separate live item of the same DataBean
 * type. Each item describes a course or video with tutor details, counts and share text. It can
 * also hold contentVideoList sections, each grouping TutorVideoBean entries under a title and a
 * total. Only concern and myLike have setters, so the follow and like states can be flipped
 * locally after a tap while everything else stays as received.
 */
package com.galrelor.bean;

import java.util.List;

public class RecommendHomeBean {

    private List<DataBean> homePages;
    /**
     * live has the same shape as the feed items, so code that renders one item can render it too;
     * it is null when absent.
     */
    private DataBean live;

    public List<DataBean> getHomePages() {
        return homePages;
    }

    public DataBean getLive() {
        return live;
    }

    public static class DataBean {

        /**
         * collect, concern, myLike and registerSchool are booleans that read false when absent.
         */
        private boolean collect;
        private int commentSum;
        private int commodityId;
        private boolean concern;
        private List<DataBean.ContentVideoListBean> contentVideoList;
        private int courseId;
        private String courseLabel;
        private String courseName;
        private String coverUrl;
        /**
         * id is a String while courseId, tutorId, videoId and commodityId are ints, so they are
         * separate keys and not interchangeable.
         */
        private String id;
        /**
         * likeIdSum and commentSum are counts kept as received. Because setMyLike does not adjust
         * likeIdSum, a caller that toggles a like must update any shown count itself.
         */
        private int likeIdSum;
        /**
         * mediaType, status and type are int codes that default to 0; this class does not define
         * their values.
         */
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

        public boolean isCollect() {
            return collect;
        }

        public int getCommentSum() {
            return commentSum;
        }

        public int getCommodityId() {
            return commodityId;
        }

        public boolean isConcern() {
            return concern;
        }

        /**
         * Writes only the field in this object.
         */
        public void setConcern(boolean concern) {
            this.concern = concern;
        }

        public List<DataBean.ContentVideoListBean> getContentVideoList() {
            return contentVideoList;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getCourseLabel() {
            return courseLabel;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getId() {
            return id;
        }

        public int getLikeIdSum() {
            return likeIdSum;
        }

        public int getMediaType() {
            return mediaType;
        }

        public boolean isMyLike() {
            return myLike;
        }

        /**
         * Writes only myLike; likeIdSum keeps its value.
         */
        public void setMyLike(boolean myLike) {
            this.myLike = myLike;
        }

        public boolean isRegisterSchool() {
            return registerSchool;
        }

        public DataBean.ShareDTO getShare() {
            return share;
        }

        public int getStatus() {
            return status;
        }

        public int getTutorId() {
            return tutorId;
        }

        public String getTutorName() {
            return tutorName;
        }

        public String getTutorProfile() {
            return tutorProfile;
        }

        public String getTutorTitle() {
            return tutorTitle;
        }

        public int getType() {
            return type;
        }

        public int getVideoId() {
            return videoId;
        }

        public String getVideoProfileUrl() {
            return videoProfileUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        /**
         * One titled section of videos; totalCount is stored separately and is not computed from
         * the size of tutorVideo.
         */
        public static class ContentVideoListBean {

            private String title;
            private int totalCount;
            /**
             * Null when missing, so check it before iterating.
             */
            private List<DataBean.ContentVideoListBean.TutorVideoBean> tutorVideo;
            private int type;

            public String getTitle() {
                return title;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public List<DataBean.ContentVideoListBean.TutorVideoBean> getTutorVideo() {
                return tutorVideo;
            }

            public int getType() {
                return type;
            }

            public static class TutorVideoBean {

                private int commodityId;
                private int commodityType;
                /**
                 * isFee is an int, not a boolean, and reads 0 when absent.
                 */
                private int isFee;
                private String profileUrl;
                private int videoId;
                /**
                 * videoLength is text as received, not a duration parsed here.
                 */
                private String videoLength;

                public int getCommodityId() {
                    return commodityId;
                }

                public int getCommodityType() {
                    return commodityType;
                }

                public int getIsFee() {
                    return isFee;
                }

                public String getProfileUrl() {
                    return profileUrl;
                }

                public int getVideoId() {
                    return videoId;
                }

                public String getVideoLength() {
                    return videoLength;
                }
            }
        }

        /**
         * Holds the same three share strings as LiveMainBean.ShareBodyBean but is a distinct type,
         * so neither can stand in for the other.
         */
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
