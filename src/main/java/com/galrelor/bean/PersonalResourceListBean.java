package com.galrelor.bean;

import java.util.List;

public class PersonalResourceListBean {

    private int code;
    private int isTrainee;
    private int isSmallvip;
    private boolean flag;
    private String message;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getIsTrainee() {
        return isTrainee;
    }

    public void setIsTrainee(int isTrainee) {
        this.isTrainee = isTrainee;
    }

    public int getIsSmallvip() {
        return isSmallvip;
    }

    public void setIsSmallvip(int isSmallvip) {
        this.isSmallvip = isSmallvip;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        private List<DataDTO.RecommandsDTO> recommands;
        private List<DataDTO.UserResourcesDTO> userResources;

        public List<DataDTO.RecommandsDTO> getRecommands() {
            return recommands;
        }

        public void setRecommands(List<DataDTO.RecommandsDTO> recommands) {
            this.recommands = recommands;
        }

        public List<DataDTO.UserResourcesDTO> getUserResources() {
            return userResources;
        }

        public void setUserResources(List<DataDTO.UserResourcesDTO> userResources) {
            this.userResources = userResources;
        }

        public static class RecommandsDTO {

            private int id;
            private String name;
            private int selected;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }
        }

        public static class UserResourcesDTO {

            private int id;
            private String name;
            private int selected;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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
