/*
 * Holds a code and a list of industries, each an int id paired with a name string; all fields are
 * read-only.
 */
package com.galrelor.bean;

import java.util.List;

public class IndustryBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String industry;

        public int getId() {
            return id;
        }

        public String getIndustry() {
            return industry;
        }
    }
}
