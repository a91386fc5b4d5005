/*
 * Wraps a points history under a code: data holds a rule URL and a list of entries, each with a
 * creation time, an event string, a state and a value.
 */
package com.galrelor.bean;

import java.util.List;

public class IntegralBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String examRuleUrl;
        private List<DataDTO.ListDTO> list;

        public String getExamRuleUrl() {
            return examRuleUrl;
        }

        public List<DataDTO.ListDTO> getList() {
            return list;
        }

        public static class ListDTO {

            private String createTime;
            private String event;
            /**
             * state and data are Integers, so both can be null, and unboxing either into an int
             * throws NullPointerException.
             */
            private Integer state;
            private Integer data;

            public String getCreateTime() {
                return createTime;
            }

            public String getEvent() {
                return event;
            }

            public Integer getState() {
                return state;
            }

            public Integer getData() {
                return data;
            }
        }
    }
}
