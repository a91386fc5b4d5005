/*
 * Holds an int code and a list of entries, each wrapping a single school string. The list itself
 * may be null.
 */
package com.galrelor.bean;

import java.util.List;

public class SearchSchoolBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String school;

        public String getSchool() {
            return school;
        }
    }
}
