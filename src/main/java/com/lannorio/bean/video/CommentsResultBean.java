/*
 * Response that gives no payload type, passing Object.
 */
package com.lannorio.bean.video;

import com.lannorio.bean.BaseResult;

public class CommentsResultBean extends BaseResult<Object> {
}
