/*
 * Response whose data holds a list of entries, each with id, pid, name, image and two int values;
 * all members are read-only getters.
 */
package com.lannorio.bean;

import java.util.List;

public class FocusBean extends BaseResult<FocusBean.DataBean> {

    /**
     * The data object wraps the list rather than being the list itself, unlike MyFocusedBean.
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * MyFocusedBean.DataBean extends this class, so field changes here also change that type.
         */
        public static class ListBean {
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
}
