/*
 * Login response whose payload wraps one User, which carries the account's profile fields, status
 * values and token string, all exposed only through getters.
 */
package com.lannorio.bean.login;

import com.lannorio.bean.BaseResult;
import java.io.Serializable;

public class LoginResultData extends BaseResult<LoginResultData.DataBean> {

    public static class DataBean {
        private User user;

        public User getUser() {
            return user;
        }
    }

    /**
     * User is nested in the outer class rather than in DataBean, so other code names it
     * LoginResultData.User; with only int and String fields it can be written with Java
     * serialization as is.
     */
    public static class User implements Serializable {
        /**
         * Kept as one string; nothing here splits it into separate ids.
         */
        private String categoryIds;
        private String createDate;
        private String headimg;
        private int id;
        /**
         * An int rather than a boolean; its values are whatever the response sends, and a missing
         * key leaves it 0.
         */
        private int isFirst;
        private String mobile;
        private String nickname;
        private String qqken;
        private String sign;
        private int status;
        private String token;
        private String updateDate;
        private String wechatkey;

        public String getCategoryIds() {
            return categoryIds;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getHeadimg() {
            return headimg;
        }

        public int getId() {
            return id;
        }

        public int getIsFirst() {
            return isFirst;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getQqken() {
            return qqken;
        }

        public String getSign() {
            return sign;
        }

        public int getStatus() {
            return status;
        }

        public String getToken() {
            return token;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public String getWechatkey() {
            return wechatkey;
        }
    }
}
