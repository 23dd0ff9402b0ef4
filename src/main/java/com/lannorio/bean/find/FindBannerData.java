/*
 * Describes a banner response whose payload holds a list of banner entries; each entry pairs an
 * image string with an article string, and both are read only through getters.
 */
package com.lannorio.bean.find;

import com.lannorio.bean.BaseResult;
import java.util.List;

public class FindBannerData extends BaseResult<FindBannerData.DataBean> {

    public static class DataBean {
        private List<BannerBean> banner;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public static class BannerBean {
            /**
             * Both values are plain strings, and nothing here checks or converts them.
             */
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
