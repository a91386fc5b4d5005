package com.galrelor.bean;

public class KlResultBean {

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

        private String balance;
        private String kunlunCoin;
        private String money;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getKunlunCoin() {
            return kunlunCoin;
        }

        public void setKunlunCoin(String kunlunCoin) {
            this.kunlunCoin = kunlunCoin;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
