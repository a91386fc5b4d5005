/*
 * Describes an update check: a code and a message, then under getData a download URL, update text
 * and two flags.
 */
package com.galrelor.bean;

public class UpdateBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String downUrl;
        /**
         * Both flags are primitive booleans that read false when absent, so a missing needUpdate
         * cannot be told apart from an explicit false.
         */
        private boolean mandatory;
        private boolean needUpdate;
        private String updateContent;

        public String getDownUrl() {
            return downUrl;
        }

        public boolean isMandatory() {
            return mandatory;
        }

        public boolean isNeedUpdate() {
            return needUpdate;
        }

        public String getUpdateContent() {
            return updateContent;
        }
    }
}
