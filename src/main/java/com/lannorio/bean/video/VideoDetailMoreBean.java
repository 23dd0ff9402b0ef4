package com.lannorio.bean.video;

import java.util.List;

public class VideoDetailMoreBean {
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
            private String img;
            private String content;
            private String length;
            private String createDate;
            private int palynum;

            public String getImg() {
                return img;
            }

            public String getContent() {
                return content;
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
        }
    }
}
