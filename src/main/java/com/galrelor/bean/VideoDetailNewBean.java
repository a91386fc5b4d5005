/*
 * Holds a course's video page. At the top level are a code and two int flags; under getData are
 * the course id and name, paging ints, a gift flag and the list of videos. Each VideosDTO is
 * read-only except collect, myLike, isFinishTest and viewPosition, whose setters let an item be
 * changed in place. Nothing else is assigned by this class, so ints default to 0, booleans to
 * false and references to null.
 */
package com.galrelor.bean;

import java.util.List;

public class VideoDetailNewBean {

    private int code;
    /**
     * isTrainee is a primitive int here, while UserInfoNewBean keeps a boxed Integer of the same
     * name. Here an absent value therefore reads 0 instead of null.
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

        private int courseId;
        private String courseName;
        /**
         * index, nowPage and pageSum are plain ints. This class does not check that nowPage stays
         * within pageSum or that index is a valid position in videos.
         */
        private int index;
        private int nowPage;
        private int pageSum;
        private boolean presentGift;
        private List<DataDTO.VideosDTO> videos;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getIndex() {
            return index;
        }

        public int getNowPage() {
            return nowPage;
        }

        public int getPageSum() {
            return pageSum;
        }

        public boolean isPresentGift() {
            return presentGift;
        }

        public List<DataDTO.VideosDTO> getVideos() {
            return videos;
        }

        public static class VideosDTO {

            private boolean canView;
            private boolean collect;
            private int commentSum;
            private int commodityId;
            private int courseId;
            private int isFinishTest;
            /**
             * isTest is a boxed Integer, while isFinishTest is a primitive int. getIsTest can
             * therefore return null and must not be unboxed without a check.
             */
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
            /**
             * viewPosition is a String, not a number, so it may be null and any arithmetic on it
             * needs parsing first.
             */
            private String viewPosition;

            public boolean isCanView() {
                return canView;
            }

            public boolean isCollect() {
                return collect;
            }

            /**
             * Setters in this class store the new value on this item only. The videos list and the
             * other items in it are not touched.
             */
            public void setCollect(boolean collect) {
                this.collect = collect;
            }

            public int getCommentSum() {
                return commentSum;
            }

            public int getCommodityId() {
                return commodityId;
            }

            public int getCourseId() {
                return courseId;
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

            public int getLikeIdSum() {
                return likeIdSum;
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

            public int getType() {
                return type;
            }

            public int getVideoId() {
                return videoId;
            }

            public String getVideoName() {
                return videoName;
            }

            public String getVideoProfileUrl() {
                return videoProfileUrl;
            }

            public int getVideoType() {
                return videoType;
            }

            public String getVideoUrl() {
                return videoUrl;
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
