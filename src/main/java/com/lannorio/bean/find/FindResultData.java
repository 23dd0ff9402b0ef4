package com.lannorio.bean.find;

import java.util.List;

public class FindResultData {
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
            private int categoryId;
            private int additionnum;
            private int collectionnum;
            private int commentnum;
            private String img;
            private String content;
            private String length;
            private String createDate;
            private int palynum;
            private String url;
            private String title;
            private String updateDate;
            private int thumbsnum;
            private int isCollection;

            public int getId() {
                return id;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public int getAdditionnum() {
                return additionnum;
            }

            public int getCollectionnum() {
                return collectionnum;
            }

            public int getCommentnum() {
                return commentnum;
            }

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

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public int getThumbsnum() {
                return thumbsnum;
            }

            public int getIsCollection() {
                return isCollection;
            }
        }
    }
}
