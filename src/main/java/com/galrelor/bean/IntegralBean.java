package com.galrelor.bean;

import java.util.List;

public class IntegralBean {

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

        private String examRuleUrl;
        private List<DataDTO.ListDTO> list;

        public String getExamRuleUrl() {
            return examRuleUrl;
        }

        public void setExamRuleUrl(String examRuleUrl) {
            this.examRuleUrl = examRuleUrl;
        }

        public List<DataDTO.ListDTO> getList() {
            return list;
        }

        public void setList(List<DataDTO.ListDTO> list) {
            this.list = list;
        }

        public static class ListDTO {

            private String createTime;
            private String event;
            private Integer state;
            private Integer data;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getEvent() {
                return event;
            }

            public void setEvent(String event) {
                this.event = event;
            }

            public Integer getState() {
                return state;
            }

            public void setState(Integer state) {
                this.state = state;
            }

            public Integer getData() {
                return data;
            }

            public void setData(Integer data) {
                this.data = data;
            }
        }
    }
}
