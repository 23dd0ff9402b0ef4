package com.lannorio.bean.video;

import java.io.Serializable;

public class VideoDetailBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArticleBean article;

        public ArticleBean getArticle() {
            return article;
        }

        public static class ArticleBean implements Serializable {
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
            private int isthumb;
            private int iscollection;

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

            public int getIsthumb() {
                return isthumb;
            }

            public void setIsthumb(int isthumb) {
                this.isthumb = isthumb;
            }

            public int getIscollection() {
                return iscollection;
            }

            public void setIscollection(int iscollection) {
                this.iscollection = iscollection;
            }
        }
    }
}
