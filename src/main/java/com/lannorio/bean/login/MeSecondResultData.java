/*
 * Response whose payload is a RowsData typed with RowsBean, a VideoBean subtype that adds nothing.
 */
package com.lannorio.bean.login;

import com.lannorio.bean.BaseResult;
import com.lannorio.bean.RowsData;
import com.lannorio.bean.video.VideoBean;

public class MeSecondResultData extends BaseResult<MeSecondResultData.DataBean> {

    public static class DataBean extends RowsData<DataBean.RowsBean> {

        public static class RowsBean extends VideoBean {
        }
    }
}
