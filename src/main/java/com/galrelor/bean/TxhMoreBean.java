/*
 * Read-only holder for a list of records reached through getData().getRecords(). Each record has
 * title, breif, content and profileUrl strings, a subset of the twelve fields in the TxhDtBean
 * element types. The list and any string may be null, since nothing here assigns them.
 */
package com.galrelor.bean;

import java.util.List;

public class TxhMoreBean {

    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<DataEntity.RecordsEntity> records;

        public List<DataEntity.RecordsEntity> getRecords() {
            return records;
        }

        public static class RecordsEntity {

            private String breif;
            private String content;
            private String profileUrl;
            private String title;

            public String getBreif() {
                return breif;
            }

            public String getContent() {
                return content;
            }

            public String getProfileUrl() {
                return profileUrl;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
