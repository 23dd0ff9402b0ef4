/*
 * Logout response that fixes no payload type, passing Object instead.
 */
package com.lannorio.bean.login;

import com.lannorio.bean.BaseResult;

public class LogoutResultData extends BaseResult<Object> {
}
