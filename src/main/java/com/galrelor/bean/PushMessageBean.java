package com.galrelor.bean;

import java.util.List;

public class PushMessageBean {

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

        private List<DataDTO.WelListDTO> welList;

        public List<DataDTO.WelListDTO> getWelList() {
            return welList;
        }

        public void setWelList(List<DataDTO.WelListDTO> welList) {
            this.welList = welList;
        }

        public static class WelListDTO {

            private int sum;
            private String welfareName;

            public int getSum() {
                return sum;
            }

            public void setSum(int sum) {
                this.sum = sum;
            }

            public String getWelfareName() {
                return welfareName;
            }

            public void setWelfareName(String welfareName) {
                this.welfareName = welfareName;
            }
        }
    }
}
