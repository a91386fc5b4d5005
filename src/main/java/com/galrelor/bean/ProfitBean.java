package com.galrelor.bean;

import java.util.List;

public class ProfitBean {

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

        private List<DataDTO.BenifitInfoDTO> benifitInfo;
        private int inviteSum;
        private String totalBenifit;

        public List<DataDTO.BenifitInfoDTO> getBenifitInfo() {
            return benifitInfo;
        }

        public void setBenifitInfo(List<DataDTO.BenifitInfoDTO> benifitInfo) {
            this.benifitInfo = benifitInfo;
        }

        public int getInviteSum() {
            return inviteSum;
        }

        public void setInviteSum(int inviteSum) {
            this.inviteSum = inviteSum;
        }

        public String getTotalBenifit() {
            return totalBenifit;
        }

        public void setTotalBenifit(String totalBenifit) {
            this.totalBenifit = totalBenifit;
        }

        public static class BenifitInfoDTO {

            private String commission;
            private String nickName;
            private String orderTime;
            private String pay;
            private String profileUrl;

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(String orderTime) {
                this.orderTime = orderTime;
            }

            public String getPay() {
                return pay;
            }

            public void setPay(String pay) {
                this.pay = pay;
            }

            public String getProfileUrl() {
                return profileUrl;
            }

            public void setProfileUrl(String profileUrl) {
                this.profileUrl = profileUrl;
            }
        }
    }
}
