/*
 * Declares no fields of its own; the nested DataDTO holds one item's source, picture URL, title
 * and update time, all as read-only strings.
 */
package com.galrelor.bean;

public class DynamicNewLearnBean {

    public static class DataDTO {

        private String from;
        private String profileUrl;
        private String title;
        private String updateTime;

        public String getFrom() {
            return from;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
