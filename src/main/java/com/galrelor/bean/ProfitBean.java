/*
 * Holds a code and an earnings summary: an invite count, a total, and per-order entries with the
 * payer's nickname, profile image, order time, paid amount and commission.
 */
package com.galrelor.bean;

import java.util.List;

public class ProfitBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private List<DataDTO.BenifitInfoDTO> benifitInfo;
        private int inviteSum;
        /**
         * totalBenifit is held as received and is not derived from the benifitInfo entries by this
         * class.
         */
        private String totalBenifit;

        public List<DataDTO.BenifitInfoDTO> getBenifitInfo() {
            return benifitInfo;
        }

        public int getInviteSum() {
            return inviteSum;
        }

        public String getTotalBenifit() {
            return totalBenifit;
        }

        public static class BenifitInfoDTO {

            /**
             * Amounts and orderTime are strings, so sorting or adding them requires parsing first.
             */
            private String commission;
            private String nickName;
            private String orderTime;
            private String pay;
            private String profileUrl;

            public String getCommission() {
                return commission;
            }

            public String getNickName() {
                return nickName;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public String getPay() {
                return pay;
            }

            public String getProfileUrl() {
                return profileUrl;
            }
        }
    }
}
