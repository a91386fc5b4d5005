/*
 * Models a home feed response. Besides a code it carries two int membership flags, isTrainee and
 * isSmallvip, and a data object with three lists. homePageData holds one entry per feed item with
 * course, tutor, video, like, comment and share details and a nested list of video groups;
 * interestlist and tutorList hold selectable id and name pairs. Only myLike and the two selected
 * flags have setters, so those are the values that can change on screen after loading.
 */
package com.galrelor.bean;

import java.util.List;

public class HomeConcernBean {

    private int code;
    /**
     * isTrainee and isSmallvip sit beside code at the top level, not inside data, and read 0 when
     * absent.
     */
    private int isTrainee;
    private int isSmallvip;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public int getIsTrainee() {
        return isTrainee;
    }

    public int getIsSmallvip() {
        return isSmallvip;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each of the three lists stays null if never filled, so every consumer needs its own null
         * check.
         */
        private List<DataBean.HomePageDataBean> homePageData;
        private List<DataBean.InterestlistBean> interestlist;
        private List<DataBean.TutorListBean> tutorList;

        public List<DataBean.HomePageDataBean> getHomePageData() {
            return homePageData;
        }

        public List<DataBean.InterestlistBean> getInterestlist() {
            return interestlist;
        }

        public List<DataBean.TutorListBean> getTutorList() {
            return tutorList;
        }

        public static class HomePageDataBean {

            private String breifUrl;
            /**
             * collect, concern and registerSchool are read-only booleans that default to false
             * when never set.
             */
            private boolean collect;
            private int commentSum;
            private int commodityId;
            private boolean concern;
            /**
             * Groups of videos under this feed item; each group has a title, a type, a total count
             * and its own tutorVideo list.
             */
            private List<DataBean.HomePageDataBean.ContentVideoListBean> contentVideoList;
            private int courseId;
            private String courseLabel;
            private String courseName;
            /**
             * likeIdSum and myLike are stored independently. setMyLike changes only the flag, so a
             * caller toggling a like must adjust any shown count itself; e.g. a count of 5 still
             * reads 5 after setMyLike(true).
             */
            private int likeIdSum;
            private boolean myLike;
            private boolean registerSchool;
            private DataBean.HomePageDataBean.ShareDTO share;
            private int tutorId;
            private String tutorName;
            private String tutorProfile;
            private String tutorTitle;
            private int videoId;
            private String videoProfileUrl;
            private String videoUrl;

            public String getBreifUrl() {
                return breifUrl;
            }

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

            public List<DataBean.HomePageDataBean.ContentVideoListBean> getContentVideoList() {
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

            public int getLikeIdSum() {
                return likeIdSum;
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

            public DataBean.HomePageDataBean.ShareDTO getShare() {
                return share;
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

            public int getVideoId() {
                return videoId;
            }

            public String getVideoProfileUrl() {
                return videoProfileUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public static class ContentVideoListBean {

                private String title;
                /**
                 * Nothing here keeps totalCount equal to the size of tutorVideo; a list of 4 items
                 * with totalCount 12 is representable.
                 */
                private int totalCount;
                private List<DataBean.HomePageDataBean.ContentVideoListBean.TutorVideoBean> tutorVideo;
                /**
                 * An int whose values are not interpreted in this class.
                 */
                private int type;

                public String getTitle() {
                    return title;
                }

                public int getTotalCount() {
                    return totalCount;
                }

                public List<DataBean.HomePageDataBean.ContentVideoListBean.TutorVideoBean> getTutorVideo() {
                    return tutorVideo;
                }

                public int getType() {
                    return type;
                }

                public static class TutorVideoBean {

                    private int commodityId;
                    private int commodityType;
                    /**
                     * commodityType and isFee are ints rather than enums or booleans, so their
                     * meanings are left to callers; both read 0 when absent.
                     */
                    private int isFee;
                    private String profileUrl;
                    private int videoId;
                    /**
                     * Kept as a string, so sorting or summing lengths needs parsing first.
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
             * Has the same three string fields as ExamNewResultBean.ShareDTO but is a separate
             * nested type, so the two are not interchangeable.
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

        /**
         * InterestlistBean and TutorListBean have identical shapes yet are distinct types, so code
         * handling both must treat them separately.
         */
        public static class InterestlistBean {

            private int id;
            private String name;
            /**
             * The only mutable field: setSelected changes it in place, so selection state lives on
             * the item itself for as long as the item exists.
             */
            private boolean selected;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        public static class TutorListBean {

            private int id;
            private String name;
            /**
             * Follows the same rule as InterestlistBean: setSelected mutates this item, and the
             * flag defaults to false.
             */
            private boolean selected;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
