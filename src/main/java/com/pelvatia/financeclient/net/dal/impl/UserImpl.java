/*
 * Turns each user-account operation into a Retrofit call on the ILoginCall interface and passes
 * that call to executeTaskAsync, inherited from AbsDataBase, which also receives the IDataCallback
 * given to the constructor. Most methods forward a caller-built parameter map unchanged. Most also
 * send a header map from getRequestMapHeader, which carries the saved login token when one exists.
 * The two upload methods instead wrap a local file path in a multipart request with a fixed
 * description part.
 */
package com.pelvatia.financeclient.net.dal.impl;

import android.text.TextUtils;

import com.pelvatia.financeclient.net.dal.AbsDataBase;
import com.pelvatia.financeclient.net.dal.IApiUser;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.call.ILoginCall;
import com.pelvatia.financeclient.net.module.LoginParms;
import com.pelvatia.financeclient.utils.AppUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserImpl<T> extends AbsDataBase<T, ILoginCall> implements IApiUser {
    public UserImpl(IDataCallback listener) {
        super(listener);
    }

    @Override
    public ILoginCall initCall() {
        // Retrofit generates the ILoginCall implementation from mRetrofit; every method below
        // reaches it through the inherited call field, so they rely on call having been set from
        // this result.
        return mRetrofit.create(ILoginCall.class);
    }

    @Override
    public void userLogin(LoginParms mLoginParms) {
        // userLogin, getVerificationCode, doRegister, resetPassword and getVersionInfo send no
        // header map, so no token is attached to these requests.
        executeTaskAsync(call.userLogin(mLoginParms));
    }

    @Override
    public void getVerificationCode(Map<String, String> map) {
        executeTaskAsync(call.getVerificationCode(map));
    }

    @Override
    public void doRegister(Map<String, String> map) {
        executeTaskAsync(call.doRegister(map));
    }

    @Override
    public void resetPassword(Map<String, String> map) {
        executeTaskAsync(call.resetPassword(map));
    }

    @Override
    public void doBrowse(Map<String, Integer> map) {
        // A new header map is built for each request, so a token saved or cleared after login is
        // picked up by the next call without rebuilding this object.
        executeTaskAsync(call.doBrowse(getRequestMapHeader(), map));
    }

    @Override
    public void doComment(Map<String, Integer> map) {
        executeTaskAsync(call.doComment(getRequestMapHeader(), map));
    }

    @Override
    public void doZxing() {
        executeTaskAsync(call.doZxing(getRequestMapHeader()));
    }

    @Override
    public void doGetMineNews(Map<String, Integer> map) {
        executeTaskAsync(call.doGetMineNews(getRequestMapHeader(), map));
    }

    /**
     * 修改密码接口
     */

    @Override
    public void doModifyPassword(Map<String, String> map) {
        executeTaskAsync(call.doModifyPassword(getRequestMapHeader(), map));
    }

    /**
     * 绑定邮箱获取验证邮件
     */
    @Override
    public void getEmailCode(Map<String, String> map) {
        executeTaskAsync(call.getEmailCode(getRequestMapHeader(), map));
    }

    /**
     * 发送邮箱认证邮件
     */
    @Override
    public void sendAuthEmailCode(Map<String, String> map) {
        executeTaskAsync(call.sendAuthEmailCode(getRequestMapHeader(), map));
    }

    /**
     * 绑定邮箱
     */
    @Override
    public void bindingEmail(Map<String, String> map) {
        executeTaskAsync(call.bindingEmail(getRequestMapHeader(), map));
    }

    /**
     * 身份认证
     */
    @Override
    public void memberAuth(Map<String, String> map) {
        executeTaskAsync(call.memberAuth(getRequestMapHeader(), map));
    }

    /**
     * 申请投资人身份认证
     */
    @Override
    public void memberTypeApply(Map<String, String> map) {
        // The interface method here is saveMember2TypeApply; this is the only wrapper in the class
        // whose name differs from the call it makes.
        executeTaskAsync(call.saveMember2TypeApply(getRequestMapHeader(), map));
    }

    @Override
    public void uploadAvatar(String fileString) {
        // 创建 RequestBody，用于封装构建RequestBody
        File file = new File(fileString);
        // OkHttp reads the file when the request body is written, not here, so the path is not
        // opened at this point.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part  和后端约定好Key，这里的partName是用myfiles
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("myfiles", file.getName(), requestFile);

        // 添加描述
        String descriptionString = "This is a description";
        // The description is a fixed text part sent beside the file; callers cannot change it.
        RequestBody description =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), descriptionString);

        executeTaskAsync(call.uploadAvatar(getRequestMapHeader(), description,body));

    }

    @Override
    public void doIdAuth(String fileString) {
        // 创建 RequestBody，用于封装构建RequestBody
        File file = new File(fileString);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part  和后端约定好Key，这里的partName是用authimg
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("authimg", file.getName(), requestFile);

        // 添加描述
        String descriptionString = "This is a description";
        RequestBody description =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), descriptionString);

        executeTaskAsync(call.doIdAuth(getRequestMapHeader(), description,body));
    }

    @Override
    public void getAreas(String area_id) {
        executeTaskAsync(call.getAreas(getRequestMapHeader(), area_id));
    }

    @Override
    public void updateUserInfo(Map<String, String> map) {
        executeTaskAsync(call.updateUserInfo(getRequestMapHeader(), map));
    }

    @Override
    public void getUserInfo() {
        executeTaskAsync(call.getUserInfo(getRequestMapHeader()));
    }

    @Override
    public void unregisterUser() {
        executeTaskAsync(call.unregisterUser(getRequestMapHeader()));
    }

    @Override
    public void getAliTokenWithInfo() {
        executeTaskAsync(call.getAliTokenWithInfo(getRequestMapHeader()));
    }


    /**
     * Returns a new map on each call, and adds the token key only when AppUtil holds a non-empty
     * token. Before login an empty map is sent; a token "abc" gives {token=abc}.
     */
    protected Map<String, String> getRequestMapHeader() {
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(AppUtil.getInstance().getToken())) {
            map.put("token", AppUtil.getInstance().getToken());
        }
        return map;
    }

    @Override
    public void bindPhone(Map<String, String> map) {
        executeTaskAsync(call.bindPhone(getRequestMapHeader(), map));
    }

    @Override
    public void relieveWXBind() {
        executeTaskAsync(call.relieveWXBind(getRequestMapHeader()));
    }

    @Override
    public void relieveXLBind() {
        executeTaskAsync(call.relieveXLBind(getRequestMapHeader()));
    }

    @Override
    public void getVersionInfo(Map<String, String> map) {
        executeTaskAsync(call.getVersionInfo(map));
    }


}
