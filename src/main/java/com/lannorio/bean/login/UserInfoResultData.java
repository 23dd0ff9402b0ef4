/*
 * Response that leaves its payload untyped by passing Object.
 */
package com.lannorio.bean.login;

import com.lannorio.bean.BaseResult;

public class UserInfoResultData extends BaseResult<Object> {
}
