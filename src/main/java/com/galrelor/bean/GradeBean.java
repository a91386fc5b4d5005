/*
 * Declares no fields of its own; the nested DataDTO holds a class name, a class number, a semester
 * and a selected flag.
 */
package com.galrelor.bean;

public class GradeBean {

    public static class DataDTO {

        private String className;
        private int classNumber;
        /**
         * selected, className and semester have setters, so callers can toggle a row's selection
         * or relabel it in place; classNumber stays read-only.
         */
        private boolean selected;
        private String semester;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getClassNumber() {
            return classNumber;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getSemester() {
            return semester;
        }

        public void setSemester(String semester) {
            this.semester = semester;
        }
    }
}
