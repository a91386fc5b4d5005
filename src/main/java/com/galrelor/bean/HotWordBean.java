/*
 * Wraps search suggestions under a code. data holds a list of hot words, each a string with an
 * isHot flag, and a list of course records with id, cover, name, tutor and counts. The two lists
 * are independent; nothing here links a hot word to a record.
 */
package com.galrelor.bean;

import java.util.List;

public class HotWordBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private List<DataDTO.HotWordsDTO> hotWords;
        private List<DataDTO.RecordsDTO> records;

        public List<DataDTO.HotWordsDTO> getHotWords() {
            return hotWords;
        }

        public List<DataDTO.RecordsDTO> getRecords() {
            return records;
        }

        public static class HotWordsDTO {

            private String hotWord;
            /**
             * The isHot field is read through isIsHot, not isHot, so callers must use that getter
             * name.
             */
            private boolean isHot;

            public String getHotWord() {
                return hotWord;
            }

            public boolean isIsHot() {
                return isHot;
            }
        }

        public static class RecordsDTO {

            private int courseId;
            private String coverImg;
            /**
             * learnedNum is an Integer and can be null, while totolNum and viewedNum are ints that
             * read 0; unboxing a null learnedNum throws NullPointerException.
             */
            private Integer learnedNum;
            private String name;
            private int totolNum;
            private String tutorName;
            private int viewedNum;

            public int getCourseId() {
                return courseId;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public Integer getLearnedNum() {
                return learnedNum;
            }

            public String getName() {
                return name;
            }

            public int getTotolNum() {
                return totolNum;
            }

            public String getTutorName() {
                return tutorName;
            }

            public int getViewedNum() {
                return viewedNum;
            }
        }
    }
}
