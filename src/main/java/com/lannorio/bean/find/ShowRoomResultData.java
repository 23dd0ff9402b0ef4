package com.lannorio.bean.find;

import java.util.List;

public class ShowRoomResultData {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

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
