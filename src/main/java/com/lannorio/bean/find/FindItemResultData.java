/*
 * Category-list response whose payload holds a list of CateGories entries, each with a numeric id,
 * a name and an image string, read through getters only.
 */
package com.lannorio.bean.find;

import com.lannorio.bean.BaseResult;
import java.io.Serializable;
import java.util.List;

public class FindItemResultData extends BaseResult<FindItemResultData.DataBean> {

    public static class DataBean {
        private List<CateGories> categories;

        public List<CateGories> getCategories() {
            return categories;
        }

        /**
         * Serializable with only int and String fields, so an entry can go through Java
         * serialization with no extra code.
         */
        public static class CateGories implements Serializable {
            private int id;
            private String name;
            private String image;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
