/*
 * Wraps a single register item, with a commodityId and a cover address, two levels down as
 * data.register.
 */
package com.galrelor.bean;

public class BannerBeanNew {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private DataDTO.RegisterDTO register;

        /**
         * Null when the data object has no register key, so callers must check it before reading
         * the item.
         */
        public DataDTO.RegisterDTO getRegister() {
            return register;
        }

        public static class RegisterDTO {

            private int commodityId;
            private String coverUrl;

            public int getCommodityId() {
                return commodityId;
            }

            public String getCoverUrl() {
                return coverUrl;
            }
        }
    }
}
