package com.galrelor.bean;

import java.util.List;

public class HotWordBean {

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

        private List<DataDTO.HotWordsDTO> hotWords;
        private List<DataDTO.RecordsDTO> records;

        public List<DataDTO.HotWordsDTO> getHotWords() {
            return hotWords;
        }

        public void setHotWords(List<DataDTO.HotWordsDTO> hotWords) {
            this.hotWords = hotWords;
        }

        public List<DataDTO.RecordsDTO> getRecords() {
            return records;
        }

        public void setRecords(List<DataDTO.RecordsDTO> records) {
            this.records = records;
        }

        public static class HotWordsDTO {

            private String hotWord;
            private boolean isHot;

            public String getHotWord() {
                return hotWord;
            }

            public void setHotWord(String hotWord) {
                this.hotWord = hotWord;
            }

            public boolean isIsHot() {
                return isHot;
            }

            public void setIsHot(boolean isHot) {
                this.isHot = isHot;
            }
        }

        public static class RecordsDTO {

            private int courseId;
            private String coverImg;
            private Integer learnedNum;
            private String name;
            private int totolNum;
            private String tutorName;
            private int viewedNum;

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public Integer getLearnedNum() {
                return learnedNum;
            }

            public void setLearnedNum(Integer learnedNum) {
                this.learnedNum = learnedNum;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getTotolNum() {
                return totolNum;
            }

            public void setTotolNum(int totolNum) {
                this.totolNum = totolNum;
            }

            public String getTutorName() {
                return tutorName;
            }

            public void setTutorName(String tutorName) {
                this.tutorName = tutorName;
            }

            public int getViewedNum() {
                return viewedNum;
            }

            public void setViewedNum(int viewedNum) {
                this.viewedNum = viewedNum;
            }
        }
    }
}
