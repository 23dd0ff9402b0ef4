/*
 * Comment-list response: the payload type is a List of DataBean, and each entry wraps one MapBean
 * with the commenter's headimg and nickname plus content and createDate strings.
 */
package com.lannorio.bean.video;

import com.lannorio.bean.BaseResult;
import java.util.List;

public class CommentsBean extends BaseResult<List<CommentsBean.DataBean>> {

    public static class DataBean {
        private MapBean map;

        public MapBean getMap() {
            return map;
        }

        public static class MapBean {
            private String headimg;
            private String nickname;
            private String content;
            /**
             * Kept as text, so no date parsing or checking happens here.
             */
            private String createDate;

            public String getHeadimg() {
                return headimg;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}
