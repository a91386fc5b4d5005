/*
 * Holds a response code and a list of DataBean entries, each describing one category by id, icon,
 * name and a brief text. Two flags per entry, selected and showRed, have setters, so callers can
 * toggle them after the data arrives; every other field stays read-only.
 */
package com.galrelor.bean;

import java.util.List;

public class KcflBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Boxed Integer, so an absent id stays null rather than reading 0.
         */
        private Integer categoryId;
        private String icon;
        private String lecturerBrief;
        private String name;
        private boolean selected;
        private boolean showRed;

        public Integer getCategoryId() {
            return categoryId;
        }

        public String getIcon() {
            return icon;
        }

        public String getLecturerBrief() {
            return lecturerBrief;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean getShowRed() {
            return showRed;
        }

        public void setShowRed(boolean showRed) {
            this.showRed = showRed;
        }
    }
}
