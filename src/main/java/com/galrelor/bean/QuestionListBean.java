package com.galrelor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionListBean {

    private int code;
    private int isTrainee;
    private int isSmallvip;
    private boolean flag;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<DataBean.MainTopicDtoListBean> mainTopicDtoList;
        private int mark;
        private String name;

        public List<DataBean.MainTopicDtoListBean> getMainTopicDtoList() {
            return mainTopicDtoList;
        }

        public void setMainTopicDtoList(List<DataBean.MainTopicDtoListBean> mainTopicDtoList) {
            this.mainTopicDtoList = mainTopicDtoList;
        }

        public int getMark() {
            return mark;
        }

        public void setMark(int mark) {
            this.mark = mark;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class MainTopicDtoListBean {

            private String batchNumber;
            private String conrectAnswerId;
            private int examId;
            private int id;
            private String name;
            private List<DataBean.MainTopicDtoListBean.OptionsListBean> optionsList;
            private int point;
            private int topicType;
            private int videoId;

            public String getBatchNumber() {
                return batchNumber;
            }

            public void setBatchNumber(String batchNumber) {
                this.batchNumber = batchNumber;
            }

            public String getConrectAnswerId() {
                return conrectAnswerId;
            }

            public void setConrectAnswerId(String conrectAnswerId) {
                this.conrectAnswerId = conrectAnswerId;
            }

            public int getExamId() {
                return examId;
            }

            public void setExamId(int examId) {
                this.examId = examId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<DataBean.MainTopicDtoListBean.OptionsListBean> getOptionsList() {
                return optionsList;
            }

            public void setOptionsList(List<DataBean.MainTopicDtoListBean.OptionsListBean> optionsList) {
                this.optionsList = optionsList;
            }

            public int getPoint() {
                return point;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public int getTopicType() {
                return topicType;
            }

            public void setTopicType(int topicType) {
                this.topicType = topicType;
            }

            public int getVideoId() {
                return videoId;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
            }

            public static class OptionsListBean {

                private String data;
                private double dataValue;
                @SerializedName("double")
                private boolean doubleX;
                private int id;
                private int isAnswer;
                private boolean itemCheck;
                private String name;

                public String getData() {
                    return data;
                }

                public void setData(String data) {
                    this.data = data;
                }

                public double getDataValue() {
                    return dataValue;
                }

                public void setDataValue(double dataValue) {
                    this.dataValue = dataValue;
                }

                public boolean isDouble() {
                    return doubleX;
                }

                public void setDouble(boolean doubleX) {
                    this.doubleX = doubleX;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getIsAnswer() {
                    return isAnswer;
                }

                public void setIsAnswer(int isAnswer) {
                    this.isAnswer = isAnswer;
                }

                public boolean isItemCheck() {
                    return itemCheck;
                }

                public void setItemCheck(boolean itemCheck) {
                    this.itemCheck = itemCheck;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
