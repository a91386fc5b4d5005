package com.galrelor.bean;

import java.util.List;

public class ExamNewResultBean {

    private Integer code;
    private int isTrainee;
    private int isSmallvip;
    private boolean flag;
    private String message;
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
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

        private int correctTopics;
        private List<DataDTO.ErrorTopicListDTO> errorTopicList;
        private int errorTopics;
        private int examLength;
        private Integer isPass;
        private String mark;
        private String nextLevelName;
        private DataDTO.ShareDTO share;
        private Integer totalTopics;

        public int getCorrectTopics() {
            return correctTopics;
        }

        public void setCorrectTopics(int correctTopics) {
            this.correctTopics = correctTopics;
        }

        public List<DataDTO.ErrorTopicListDTO> getErrorTopicList() {
            return errorTopicList;
        }

        public void setErrorTopicList(List<DataDTO.ErrorTopicListDTO> errorTopicList) {
            this.errorTopicList = errorTopicList;
        }

        public int getErrorTopics() {
            return errorTopics;
        }

        public void setErrorTopics(int errorTopics) {
            this.errorTopics = errorTopics;
        }

        public int getExamLength() {
            return examLength;
        }

        public void setExamLength(int examLength) {
            this.examLength = examLength;
        }

        public Integer getIsPass() {
            return isPass;
        }

        public void setIsPass(Integer isPass) {
            this.isPass = isPass;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getNextLevelName() {
            return nextLevelName;
        }

        public void setNextLevelName(String nextLevelName) {
            this.nextLevelName = nextLevelName;
        }

        public DataDTO.ShareDTO getShare() {
            return share;
        }

        public void setShare(DataDTO.ShareDTO share) {
            this.share = share;
        }

        public Integer getTotalTopics() {
            return totalTopics;
        }

        public void setTotalTopics(Integer totalTopics) {
            this.totalTopics = totalTopics;
        }

        public static class ErrorTopicListDTO {

            private String name;
            private Integer sort;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getSort() {
                return sort;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }
        }

        public static class ShareDTO {

            private String shareSubtitle;
            private String shareTitle;
            private String shareUrl;

            public String getShareSubtitle() {
                return shareSubtitle;
            }

            public void setShareSubtitle(String shareSubtitle) {
                this.shareSubtitle = shareSubtitle;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }
        }
    }
}
