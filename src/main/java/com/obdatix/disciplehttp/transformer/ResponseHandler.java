/*
 * Classifies a response body by code, msg and success. DiscipleTransformer tests login, then
 * blacklist, then error, and calls the matching hook before throwing.
 */
package com.obdatix.disciplehttp.transformer;

/**
 * 判断返回体属于哪种情况，由各个 Transformer 决定
 */
public interface ResponseHandler {
    boolean isLoginInvalid(Integer code, String msg, Boolean success);

    void loginInvalid();

    boolean isBlackList(Integer code, String msg, Boolean success);

    void blackListInvalid(String msg, String ruleId);

    boolean isErrorResponse(Integer code, String msg, Boolean success);
}
