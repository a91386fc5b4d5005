/*
 * Holds a code and a list of account entries; the getters hand back the parsed values unchanged.
 */
package com.galrelor.bean;

import java.util.List;

public class AccountListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * Amounts and times stay strings, so no number or date parsing happens here.
         */
        private String balance;
        private String createTime;
        private String money;
        private String status;

        public String getBalance() {
            return balance;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }
    }
}
