package com.galrelor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HallAllListnewBean {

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

        private List<DataDTO.CourseListDTO> courseList;
        private int total;

        public List<DataDTO.CourseListDTO> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<DataDTO.CourseListDTO> courseList) {
            this.courseList = courseList;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * The row layout comes from the itemType field of the response: RightRv2Adapter registers 11 (small
         * cover card) and 12 (full course card).
         */
        public static class CourseListDTO implements MultiItemEntity {

            private int commodityId;
            private int courseId;
            private String courseName;
            private String coverImg;
            private boolean joinGroup;
            private int learnCount;
            private String tutorName;
            private String type;
            private boolean update;
            private int videoCount;
            private Integer viewedNum;
            private int itemType;

            public int getCommodityId() {
                return commodityId;
            }

            public void setCommodityId(int commodityId) {
                this.commodityId = commodityId;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public boolean isJoinGroup() {
                return joinGroup;
            }

            public void setJoinGroup(boolean joinGroup) {
                this.joinGroup = joinGroup;
            }

            public int getLearnCount() {
                return learnCount;
            }

            public void setLearnCount(int learnCount) {
                this.learnCount = learnCount;
            }

            public String getTutorName() {
                return tutorName;
            }

            public void setTutorName(String tutorName) {
                this.tutorName = tutorName;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public boolean isUpdate() {
                return update;
            }

            public void setUpdate(boolean update) {
                this.update = update;
            }

            public int getVideoCount() {
                return videoCount;
            }

            public void setVideoCount(int videoCount) {
                this.videoCount = videoCount;
            }

            public Integer getViewedNum() {
                return viewedNum;
            }

            public void setViewedNum(Integer viewedNum) {
                this.viewedNum = viewedNum;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }
        }
    }
}
