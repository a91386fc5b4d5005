/*
 * Wraps a code and a DataBean whose rows list past courses, each row holding a cover image, a
 * name, a tutor name and three counters.
 */
package com.galrelor.bean;

import java.util.List;

public class LearnHistoryBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<DataBean.RowsBean> rows;

        public List<DataBean.RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String coverImg;
            /**
             * learnedNum, totolNum and viewedNum are independent counts; a ratio such as
             * learnedNum / totolNum throws ArithmeticException with int division when totolNum is
             * 0, which is also its default for an absent value.
             */
            private int learnedNum;
            private String name;
            private int totolNum;
            private String tutorName;
            private int viewedNum;

            public String getCoverImg() {
                return coverImg;
            }

            public int getLearnedNum() {
                return learnedNum;
            }

            public String getName() {
                return name;
            }

            public int getTotolNum() {
                return totolNum;
            }

            public String getTutorName() {
                return tutorName;
            }

            public int getViewedNum() {
                return viewedNum;
            }
        }
    }
}
