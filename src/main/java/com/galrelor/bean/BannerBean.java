package com.galrelor.bean;

import java.util.List;

public class BannerBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<DataBean.RegisterBean> register;

        public List<DataBean.RegisterBean> getRegister() {
            return register;
        }

        public void setRegister(List<DataBean.RegisterBean> register) {
            this.register = register;
        }

        public static class RegisterBean {

            private String briefUrl;
            private String coverUrl;
            private int id;
            private String period;
            private String price;

            public String getBriefUrl() {
                return briefUrl;
            }

            public void setBriefUrl(String briefUrl) {
                this.briefUrl = briefUrl;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
