/*
 * Wraps a code and a welList of entries, each pairing a welfareName with an int sum.
 */
package com.galrelor.bean;

import java.util.List;

public class PushMessageBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * Null when the field is missing, so check it before iterating.
         */
        private List<DataDTO.WelListDTO> welList;

        public List<DataDTO.WelListDTO> getWelList() {
            return welList;
        }

        public static class WelListDTO {

            /**
             * sum reads 0 when absent.
             */
            private int sum;
            private String welfareName;

            public int getSum() {
                return sum;
            }

            public String getWelfareName() {
                return welfareName;
            }
        }
    }
}
