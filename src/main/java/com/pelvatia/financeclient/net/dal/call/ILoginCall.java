/*
 * Binds the account endpoints to Retrofit, each payload wrapped in Response and typed by what the
 * endpoint returns. The calls without a header map also carry no fixed headers, so they depend
 * only on their parameters. The rest take a caller-built header map and, apart from the two
 * multipart uploads, the fixed JSON Content-Type and Accept headers.
 */
package com.pelvatia.financeclient.net.dal.call;

import com.pelvatia.financeclient.bean.VersionInfo;
import com.pelvatia.financeclient.net.module.AreaEntity;
import com.pelvatia.financeclient.net.module.AuthEntity;
import com.pelvatia.financeclient.net.module.LoginParms;
import com.pelvatia.financeclient.net.module.MineCommentEntity;
import com.pelvatia.financeclient.net.module.NewsItem;
import com.pelvatia.financeclient.net.module.QiNiuTokenResp;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.User;
import com.pelvatia.financeclient.net.module.UserResp;
import com.pelvatia.financeclient.net.module.ZxingEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Account requests. Sign-in, verification code, register, password reset and version info go
 * without the token header; every other request carries it.
 */
public interface ILoginCall {

	@POST("api/user/login")
	Call<Response<User>> userLogin(@Body LoginParms loginParms);

	@GET("api/user/getVerificationCode")
	Call<Response<UserResp>> getVerificationCode(@QueryMap Map<String, String> map);

	/**
	 * Register and resetPassword post their String map as the body, not as query parameters.
	 */
	@POST("api/user/register")
	Call<Response<User>> doRegister(@Body Map<String, String> map);

	@POST("api/user/resetPassword")
	Call<Response<User>> resetPassword(@Body Map<String, String> map);

	/**
	 * Like sign-in it takes no header map, so it can be made with no token at hand.
	 */
	@GET("api/app/getVersionInfo")
	Call<Response<VersionInfo>> getVersionInfo(@QueryMap Map<String, String> map);

	/**
	 * The map holds Integer values, each turned into a query parameter by its string form; a null
	 * value makes Retrofit throw.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/user/browseList")
	Call<Response<NewsItem>> doBrowse(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Integer> map);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/user/myComments")
	Call<Response<MineCommentEntity>> doComment(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Integer> map);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/user/qrcode")
	Call<Response<ZxingEntity>> doZxing(@HeaderMap Map<String, String> headers);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/user/myNews")
	Call<Response<NewsItem>> doGetMineNews(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Integer> map);

	/**
	 * The only non-multipart POST that also carries the header map, sending its String map as the
	 * body.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@POST("api/user/modifyPassword")
	Call<Response<User>> doModifyPassword(@HeaderMap Map<String, String> headers, @Body Map<String, String> map);

	/**
	 * getEmailCode and sendAuthEmailCode share one signature and the UserResp payload; only the
	 * path differs.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/user/getEmailCode")
	Call<Response<UserResp>> getEmailCode(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> map);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/user/sendAuthEmailCode")
	Call<Response<UserResp>> sendAuthEmailCode(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> map);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/user/bindEmail")
	Call<Response<UserResp>> bindingEmail(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> map);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/user/memberAuth")
	Call<Response<UserResp>> memberAuth(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> map);

	/**
	 * The Java method name here matches the path, not IApiUser.memberTypeApply.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/user/saveMember2TypeApply")
	Call<Response<UserResp>> saveMember2TypeApply(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> map);

	@Multipart
	@POST("api/user/uploadAvatar")
	Call<Response<String>> uploadAvatar(@HeaderMap Map<String, String> headers, @Part("description") RequestBody description, @Part MultipartBody.Part file);

	/**
	 * Same multipart layout as uploadAvatar, with an AuthEntity payload instead of a String.
	 */
	@Multipart
	@POST("api/user/idAuth")
	Call<Response<AuthEntity>> doIdAuth(@HeaderMap Map<String, String> headers, @Part("description") RequestBody description, @Part MultipartBody.Part file);

	/**
	 * The payload is a list of AreaEntity; Retrofit leaves a null area_id out of the query.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/user/getAreas")
	Call<Response<List<AreaEntity>>> getAreas(@HeaderMap Map<String, String> headers, @Query("area_id") String area_id);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/user/updateUserInfo")
	Call<Response<List<AreaEntity>>> updateUserInfo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> map);

	/**
	 * Takes only the header map, so which user comes back depends on what those headers carry.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/user/getUserInfo")
	Call<Response<User>> getUserInfo(@HeaderMap Map<String, String> headers);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/user/unregister")
	Call<Response<UserResp>> unregisterUser(@HeaderMap Map<String, String> headers);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/user/getAliToken")
	Call<Response<QiNiuTokenResp>> getAliTokenWithInfo(@HeaderMap Map<String, String> headers);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/user/bindPhone")
	Call<Response<User>> bindPhone(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> map);

	/**
	 * relieveWXBind and relieveXLBind take only headers and return a User.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/user/relieveWXBind")
	Call<Response<User>> relieveWXBind(@HeaderMap Map<String, String> headers);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/user/relieveXLBind")
	Call<Response<User>> relieveXLBind(@HeaderMap Map<String, String> headers);
}
