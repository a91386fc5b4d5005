/*
 * Wraps a code and two resource lists, recommands and userResources, whose entries share the same
 * shape of id, name and an int selected flag. Only selected is writable, so a picker can mark
 * entries in place and later read the marks back.
 */
package com.galrelor.bean;

import java.util.List;

public class PersonalResourceListBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private List<DataDTO.RecommandsDTO> recommands;
        private List<DataDTO.UserResourcesDTO> userResources;

        public List<DataDTO.RecommandsDTO> getRecommands() {
            return recommands;
        }

        public List<DataDTO.UserResourcesDTO> getUserResources() {
            return userResources;
        }

        public static class RecommandsDTO {

            private int id;
            private String name;
            /**
             * selected is an int, not a boolean; setSelected stores any int as given with no range
             * check.
             */
            private int selected;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }
        }

        /**
         * Same fields as RecommandsDTO but a separate type, so entries cannot move between the two
         * lists without copying.
         */
        public static class UserResourcesDTO {

            private int id;
            private String name;
            private int selected;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }
        }
    }
}
