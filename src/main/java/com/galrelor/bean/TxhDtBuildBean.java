/*
 * Mutable counterpart of the TxhDtBean element types: ItemBean has the same twelve fields, mostly
 * with setters, so an item can be built one field at a time. Only breif, content, profileUrl and
 * title can be read back; the other eight fields are write-only here. The outer TxhDtBuildBean and
 * DataBean carry no fields and serve only as enclosing scopes.
 */
package com.galrelor.bean;

public class TxhDtBuildBean {

    public static class DataBean {

        public static class ItemBean {

            private int articleClass;
            private String breif;
            private String content;
            private String createTime;
            private int id;
            private String profileUrl;
            private String shareSubTitle;
            private String shareTitle;
            private String shareUrl;
            private String title;
            private int type;
            private String updateTime;

            /**
             * Setters just store the value without any checks, so null strings and any int pass
             * through unchanged.
             */
            public void setArticleClass(int articleClass) {
                this.articleClass = articleClass;
            }

            /**
             * This is one of only four getters. Values stored through setArticleClass, setId,
             * setType or the time and share setters cannot be read back through this class.
             */
            public String getBreif() {
                return breif;
            }

            public void setBreif(String breif) {
                this.breif = breif;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getProfileUrl() {
                return profileUrl;
            }

            public void setProfileUrl(String profileUrl) {
                this.profileUrl = profileUrl;
            }

            public void setShareSubTitle(String shareSubTitle) {
                this.shareSubTitle = shareSubTitle;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
