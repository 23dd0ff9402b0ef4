/*
 * Response whose data is directly a list of FocusBean-style entries.
 */
package com.lannorio.bean;

import java.util.List;

public class MyFocusedBean extends BaseResult<List<MyFocusedBean.DataBean>> {

    public static class DataBean extends FocusBean.DataBean.ListBean {
    }
}
