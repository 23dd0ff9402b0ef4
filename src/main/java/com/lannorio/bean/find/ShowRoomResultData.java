/*
 * Response whose payload is a RowsData typed with RowsBean, a plain VideoBean subtype with no
 * extra fields.
 */
package com.lannorio.bean.find;

import com.lannorio.bean.BaseResult;
import com.lannorio.bean.RowsData;
import com.lannorio.bean.video.VideoBean;

public class ShowRoomResultData extends BaseResult<ShowRoomResultData.DataBean> {

    public static class DataBean extends RowsData<DataBean.RowsBean> {

        public static class RowsBean extends VideoBean {
        }
    }
}
