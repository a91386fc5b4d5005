/*
 * Holds an exam paper: a code, then a DataBean with a name, a mark and a list of topics. Each
 * topic carries ids, a batch number, a conrectAnswerId string, a point value, a topic type and its
 * options. OptionsListBean has two flags with setters, doubleX and itemCheck, so selection state
 * can live on the option itself. Gson's SerializedName maps the JSON key "double" onto doubleX,
 * because double is a Java keyword and cannot name a field.
 */
package com.galrelor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionListBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<DataBean.MainTopicDtoListBean> mainTopicDtoList;
        /**
         * mark is an int and reads 0 when absent.
         */
        private int mark;
        private String name;

        public List<DataBean.MainTopicDtoListBean> getMainTopicDtoList() {
            return mainTopicDtoList;
        }

        public int getMark() {
            return mark;
        }

        public String getName() {
            return name;
        }

        public static class MainTopicDtoListBean {

            private String batchNumber;
            /**
             * conrectAnswerId is a String while option ids are ints, so matching an option needs a
             * conversion on one side.
             */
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

            public String getConrectAnswerId() {
                return conrectAnswerId;
            }

            public int getExamId() {
                return examId;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<DataBean.MainTopicDtoListBean.OptionsListBean> getOptionsList() {
                return optionsList;
            }

            public int getPoint() {
                return point;
            }

            public int getTopicType() {
                return topicType;
            }

            public int getVideoId() {
                return videoId;
            }

            public static class OptionsListBean {

                private String data;
                /**
                 * data is the raw string and dataValue a double; both are stored independently and
                 * not derived from each other here.
                 */
                private double dataValue;
                @SerializedName("double")
                private boolean doubleX;
                private int id;
                /**
                 * isAnswer is an int, not a boolean, and reads 0 when absent.
                 */
                private int isAnswer;
                /**
                 * itemCheck starts false unless the incoming data sets it, and afterwards it
                 * changes only through setItemCheck.
                 */
                private boolean itemCheck;
                private String name;

                public String getData() {
                    return data;
                }

                public double getDataValue() {
                    return dataValue;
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

                public int getIsAnswer() {
                    return isAnswer;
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
            }
        }
    }
}
