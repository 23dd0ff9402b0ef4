/*
 * List response whose payload is a RowsData of RowsBean, a bare VideoBean subtype.
 */
package com.lannorio.bean.video;

import com.lannorio.bean.BaseResult;
import com.lannorio.bean.RowsData;

public class FirstFragListBean extends BaseResult<FirstFragListBean.DataBean> {

    public static class DataBean extends RowsData<DataBean.RowsBean> {

        public static class RowsBean extends VideoBean {
        }
    }
}
