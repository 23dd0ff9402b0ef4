package com.lannorio.bean.find;

import java.io.Serializable;
import java.util.List;

public class FindItemResultData {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CateGories> categories;

        public List<CateGories> getCategories() {
            return categories;
        }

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
