/*
 * Video detail response whose payload holds one ArticleBean, which is a VideoBean plus an isthumb
 * flag and a second collection flag.
 */
package com.lannorio.bean.video;

import com.lannorio.bean.BaseResult;

public class VideoDetailBean extends BaseResult<VideoDetailBean.DataBean> {

    public static class DataBean {
        private ArticleBean article;

        public ArticleBean getArticle() {
            return article;
        }

        public static class ArticleBean extends VideoBean {
            private int isthumb;
            /**
             * Differs from the inherited isCollection only in letter case; Gson matches names
             * exactly, so the JSON keys iscollection and isCollection fill separate fields.
             */
            private int iscollection;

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
