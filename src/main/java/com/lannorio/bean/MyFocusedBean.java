package com.lannorio.bean;

import java.util.List;

public class MyFocusedBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int pid;
        private String name;
        private String image;
        private int findValue;
        private int defaultValue;

        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getFindValue() {
            return findValue;
        }

        public int getDefaultValue() {
            return defaultValue;
        }
    }
}
