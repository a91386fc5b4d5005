/*
 * Wraps a code and a DataDTO holding balance, kunlunCoin and money, all kept as strings, so any
 * arithmetic on them needs parsing by the caller first.
 */
package com.galrelor.bean;

public class KlResultBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String balance;
        private String kunlunCoin;
        private String money;

        public String getBalance() {
            return balance;
        }

        public String getKunlunCoin() {
            return kunlunCoin;
        }

        public String getMoney() {
            return money;
        }
    }
}
