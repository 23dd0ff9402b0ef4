package com.lannorio.bean.find;

import java.util.List;

public class FindBannerData {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannerBean> banner;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public static class BannerBean {
            private String img;
            private String article;

            public String getImg() {
                return img;
            }

            public String getArticle() {
                return article;
            }
        }
    }
}
