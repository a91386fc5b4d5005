/*
 * Wraps a course list and a total count under a code. Each CourseListDTO row carries ids, name,
 * cover, tutor, type, counts and two flags, plus the itemType that the multi-item list library
 * reads through MultiItemEntity. The total is a separate field, so nothing here keeps it equal to
 * the size of the list returned.
 */
package com.galrelor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HallAllListnewBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private List<DataDTO.CourseListDTO> courseList;
        private int total;

        public List<DataDTO.CourseListDTO> getCourseList() {
            return courseList;
        }

        public int getTotal() {
            return total;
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
            /**
             * An Integer unlike the other counts, so it is null when absent, and unboxing it into
             * an int throws NullPointerException.
             */
            private Integer viewedNum;
            /**
             * Defaults to 0 if never assigned, a value that matches neither registered layout
             * type.
             */
            private int itemType;

            public int getCommodityId() {
                return commodityId;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public boolean isJoinGroup() {
                return joinGroup;
            }

            public int getLearnCount() {
                return learnCount;
            }

            public String getTutorName() {
                return tutorName;
            }

            public String getType() {
                return type;
            }

            public boolean isUpdate() {
                return update;
            }

            public int getVideoCount() {
                return videoCount;
            }

            public Integer getViewedNum() {
                return viewedNum;
            }

            /**
             * Implements MultiItemEntity by returning the stored itemType unchanged, so the layout
             * choice rests entirely on the loaded value.
             */
            public int getItemType() {
                return itemType;
            }
        }
    }
}
