/*
 * Holds classmates for one commodity: a list of Mates, the commodity id and a page sum. Each mate
 * carries an avatar, nickname, learn time, title, user id and a list of named Resources.
 */
package com.galrelor.bean;

import java.util.List;

public class GradeNewDetailBean {

    private List<Mates> classMates;
    private int commodityId;
    private int pageSum;

    public List<Mates> getClassMates() {
        return classMates;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public int getPageSum() {
        return pageSum;
    }

    public static class Mates {

        private String avatarUrl;
        private String learnTime;
        private String nickName;
        private List<Mates.Resources> resources;
        private String title;
        private int userId;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getLearnTime() {
            return learnTime;
        }

        public String getNickName() {
            return nickName;
        }

        public List<Mates.Resources> getResources() {
            return resources;
        }

        /**
         * Replaces the whole list reference, so later reads see the new list and the old one is no
         * longer reachable from this mate.
         */
        public void setResources(List<Mates.Resources> resources) {
            this.resources = resources;
        }

        public String getTitle() {
            return title;
        }

        public int getUserId() {
            return userId;
        }

        public static class Resources {

            private String name;

            /**
             * The empty constructor allows creation before name is known; the one-argument form
             * builds an entry directly, e.g. new Resources("x") gives getName() equal to "x".
             */
            public Resources() {
            }

            public Resources(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }
        }
    }
}
