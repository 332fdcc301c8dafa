/*
 * Gives BaseResponse a type argument where the data is not read; any keys in that data are
 * dropped.
 */
package com.dji.accountcenter.response;

public class EmptyResponse {
}
