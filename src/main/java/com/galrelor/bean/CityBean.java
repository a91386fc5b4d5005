/*
 * Holds a code and a list of DataBean entries, each grouping a proviceName with its cities; each
 * city has an id and a cname.
 */
package com.galrelor.bean;

import java.util.List;

public class CityBean {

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
         * Null when an entry has no cities key, so iterate only after a null check.
         */
        private List<DataBean.CitiesBean> cities;
        private String proviceName;

        public List<DataBean.CitiesBean> getCities() {
            return cities;
        }

        public String getProviceName() {
            return proviceName;
        }

        public static class CitiesBean {

            private String cname;
            private int id;

            public String getCname() {
                return cname;
            }

            public int getId() {
                return id;
            }
        }
    }
}
