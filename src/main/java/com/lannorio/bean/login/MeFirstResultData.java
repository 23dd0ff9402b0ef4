package com.lannorio.bean.login;

public class MeFirstResultData {
    public static class DataBean {
        public static class RowsBean {
            private int id;
            private String img;
            private String length;
            private String createDate;
            private int palynum;
            private String title;

            public int getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getLength() {
                return length;
            }

            public String getCreateDate() {
                return createDate;
            }

            public int getPalynum() {
                return palynum;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
