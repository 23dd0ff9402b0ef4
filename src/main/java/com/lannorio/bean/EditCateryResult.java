/*
 * Response envelope whose data payload is kept untyped as Object.
 */
package com.lannorio.bean;

public class EditCateryResult extends BaseResult<Object> {
}
