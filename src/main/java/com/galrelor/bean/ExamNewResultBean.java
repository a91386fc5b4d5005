/*
 * Describes one finished exam: a boxed code and a data object with correct and wrong counts, exam
 * length, a pass flag, mark, next level name, the list of wrong questions and a share block with
 * title, subtitle and URL. The fields mix int and Integer, which changes what an absent value
 * looks like.
 */
package com.galrelor.bean;

import java.util.List;

public class ExamNewResultBean {

    /**
     * An Integer, so it is null when absent; comparing it with == against an int unboxes it and
     * throws NullPointerException on null.
     */
    private Integer code;
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private int correctTopics;
        private List<DataDTO.ErrorTopicListDTO> errorTopicList;
        private int errorTopics;
        private int examLength;
        /**
         * isPass and totalTopics are boxed like code and carry the same null risk, while
         * correctTopics, errorTopics and examLength read 0 when absent.
         */
        private Integer isPass;
        private String mark;
        private String nextLevelName;
        private DataDTO.ShareDTO share;
        private Integer totalTopics;

        public int getCorrectTopics() {
            return correctTopics;
        }

        public List<DataDTO.ErrorTopicListDTO> getErrorTopicList() {
            return errorTopicList;
        }

        public int getErrorTopics() {
            return errorTopics;
        }

        public int getExamLength() {
            return examLength;
        }

        public Integer getIsPass() {
            return isPass;
        }

        public String getMark() {
            return mark;
        }

        public String getNextLevelName() {
            return nextLevelName;
        }

        public DataDTO.ShareDTO getShare() {
            return share;
        }

        public Integer getTotalTopics() {
            return totalTopics;
        }

        public static class ErrorTopicListDTO {

            private String name;
            /**
             * A boxed sort position, null when absent.
             */
            private Integer sort;

            public String getName() {
                return name;
            }

            public Integer getSort() {
                return sort;
            }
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
