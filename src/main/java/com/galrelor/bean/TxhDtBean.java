/*
 * Holds three lists under getData: activity, classmate and tutor. Their element types declare the
 * same twelve fields: an int id, two int codes, title, brief, content, image URL, three share
 * strings and two timestamps kept as strings. Because the three element classes are distinct
 * types, code that treats the lists alike must handle each type separately.
 * TxhDtBuildBean.DataBean.ItemBean declares the same field set with setters. Everything here is
 * read-only and never assigned by this class, so any list can be null.
 */
package com.galrelor.bean;

import java.util.List;

public class TxhDtBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each list is independent, so one may be empty or null while the others hold entries.
         */
        private List<DataBean.ActivityBean> activity;
        private List<DataBean.ClassmateBean> classmate;
        private List<DataBean.TutorBean> tutor;

        public List<DataBean.ActivityBean> getActivity() {
            return activity;
        }

        public List<DataBean.ClassmateBean> getClassmate() {
            return classmate;
        }

        public List<DataBean.TutorBean> getTutor() {
            return tutor;
        }

        /**
         * Element type of the activity list. The field is spelled breif, and so is its getter
         * getBreif, so any mapping by name must use that spelling.
         */
        public static class ActivityBean {

            /**
             * articleClass and type are separate int codes that read 0 when unset, and this class
             * gives their values no meaning.
             */
            private int articleClass;
            private String breif;
            private String content;
            /**
             * createTime and updateTime are plain strings. Sorting entries by time needs parsing
             * rather than string comparison, unless the format happens to sort lexically.
             */
            private String createTime;
            private int id;
            private String profileUrl;
            /**
             * shareTitle, shareSubTitle and shareUrl are independent strings, so any of them may
             * be null while the others are set.
             */
            private String shareSubTitle;
            private String shareTitle;
            private String shareUrl;
            private String title;
            private int type;
            private String updateTime;

            public int getArticleClass() {
                return articleClass;
            }

            public String getBreif() {
                return breif;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getId() {
                return id;
            }

            public String getProfileUrl() {
                return profileUrl;
            }

            public String getShareSubTitle() {
                return shareSubTitle;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }

        /**
         * Element type of the classmate list, identical field for field to ActivityBean. A field
         * added to one belongs in all three element classes to keep them in step.
         */
        public static class ClassmateBean {

            private int articleClass;
            private String breif;
            private String content;
            private String createTime;
            /**
             * id is a primitive int, so a missing id reads 0.
             */
            private int id;
            private String profileUrl;
            private String shareSubTitle;
            private String shareTitle;
            private String shareUrl;
            private String title;
            private int type;
            private String updateTime;

            public int getArticleClass() {
                return articleClass;
            }

            public String getBreif() {
                return breif;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getId() {
                return id;
            }

            public String getProfileUrl() {
                return profileUrl;
            }

            public String getShareSubTitle() {
                return shareSubTitle;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }

        /**
         * Element type of the tutor list, again with the same twelve fields as ActivityBean and
         * ClassmateBean.
         */
        public static class TutorBean {

            private int articleClass;
            private String breif;
            private String content;
            private String createTime;
            /**
             * Exposed only through getId with no setter, so this class cannot renumber entries.
             */
            private int id;
            private String profileUrl;
            private String shareSubTitle;
            private String shareTitle;
            private String shareUrl;
            private String title;
            private int type;
            private String updateTime;

            public int getArticleClass() {
                return articleClass;
            }

            public String getBreif() {
                return breif;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getId() {
                return id;
            }

            public String getProfileUrl() {
                return profileUrl;
            }

            public String getShareSubTitle() {
                return shareSubTitle;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }
    }
}
