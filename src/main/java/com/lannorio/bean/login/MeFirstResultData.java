package com.lannorio.bean.login;

import com.lannorio.bean.video.VideoBean;

/**
 * Only declares nested types; unlike its sibling responses it extends no result class.
 */
public class MeFirstResultData {

    public static class DataBean {

        public static class RowsBean extends VideoBean {
        }
    }
}
