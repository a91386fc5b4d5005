/*
 * Holds a balance response in plain mutable fields behind getters and setters. The top-level code,
 * isTrainee, isSmallvip, flag and message sit beside one DataDTO, which holds a balance, a ruler
 * text and a list of RechargeListDTO entries. No method checks or transforms anything, so each
 * value comes back exactly as it was set. Unset ints read 0, booleans false and references null.
 */
package com.galrelor.bean;

import java.io.Serializable;
import java.util.List;

public class BalanceInfoBean  implements Serializable {

    private int code;
    private int isTrainee;
    private int isSmallvip;
    private boolean flag;
    private String message;
    /**
     * Stays null until setData is called, so callers must check it before reading the nested
     * balance or recharge list.
     */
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

        /**
         * The balance is kept as text rather than as a number, so any arithmetic or comparison
         * needs the caller to parse it first.
         */
        private String balance;
        private String ruler;
        private List<RechargeListDTO> rechargeList;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getRuler() {
            return ruler;
        }

        public void setRuler(String ruler) {
            this.ruler = ruler;
        }

        /**
         * Returns the same list reference the setter stored, with no copy, so a change made
         * through either side shows in both.
         */
        public List<RechargeListDTO> getRechargeList() {
            return rechargeList;
        }

        public void setRechargeList(List<RechargeListDTO> rechargeList) {
            this.rechargeList = rechargeList;
        }

        public static class RechargeListDTO {

            private int commodityId;
            private String money;
            private String kunlunCoin;
            /**
             * This is an int, not a boolean, so callers test it against a number.
             */
            private int isSelected;

            public int getCommodityId() {
                return commodityId;
            }

            public void setCommodityId(int commodityId) {
                this.commodityId = commodityId;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getKunlunCoin() {
                return kunlunCoin;
            }

            public void setKunlunCoin(String kunlunCoin) {
                this.kunlunCoin = kunlunCoin;
            }

            public int getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(int isSelected) {
                this.isSelected = isSelected;
            }
        }
    }
}
