/*
 * Response whose payload holds a single code string, read through getCode.
 */
package com.lannorio.bean.login;

import com.lannorio.bean.BaseResult;

public class MsgCodeResultData extends BaseResult<MsgCodeResultData.DataBean> {

    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
