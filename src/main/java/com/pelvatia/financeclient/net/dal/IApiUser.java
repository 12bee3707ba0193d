/*
 * Declares the account requests. Most take a String map of parameters, three take Integer maps,
 * and uploadAvatar and doIdAuth take a single String; every method returns void, so results reach
 * the caller by some path other than the return value.
 */
package com.pelvatia.financeclient.net.dal;

import com.pelvatia.financeclient.net.module.LoginParms;

import java.util.Map;

public interface IApiUser {

    void userLogin(LoginParms mLoginParms);

    void getVerificationCode(Map<String, String> map);

    void doRegister(Map<String, String> map);

    void resetPassword(Map<String, String> map);

    /**
     * Integer values, matching the Map<String, Integer> query maps of ILoginCall.doBrowse,
     * doComment and doGetMineNews.
     */
    void doBrowse(Map<String, Integer> map);

    void doComment(Map<String, Integer> map);

    void doZxing();

    void doGetMineNews(Map<String, Integer> map);

    void doModifyPassword(Map<String, String> map);

    void getEmailCode(Map<String, String> map);

    void sendAuthEmailCode(Map<String, String> map);

    void bindingEmail(Map<String, String> map);

    void memberAuth(Map<String, String> map);

    void memberTypeApply(Map<String, String> map);

    void uploadAvatar(String fileString);

    void doIdAuth(String fileString);

    void getAreas(String area_id);

    void updateUserInfo(Map<String, String> map);

    void getUserInfo();

    void unregisterUser();

    void getAliTokenWithInfo();

    void bindPhone(Map<String, String> map);

    void relieveWXBind();

    void relieveXLBind();

    void getVersionInfo(Map<String, String> map);
}
