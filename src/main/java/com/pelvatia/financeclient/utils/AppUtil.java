/*
 * Keeps the app-wide login state (token and user) and cached lookup lists in one eagerly created
 * instance. It mirrors each login change into SharedPreferencesUtil so the state survives
 * restarts. init must run first: it keeps the context, restores token and user, starts a server
 * fetch that replaces the user on success, and reloads the company and industry lists into static
 * fields. The other methods read this state to answer login, membership, version and file-path
 * questions.
 */
package com.pelvatia.financeclient.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvatia.financeclient.bean.MemberType;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.UserImpl;
import com.pelvatia.financeclient.net.module.CompanyType;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.SyIndustryResult;
import com.pelvatia.financeclient.net.module.User;
import com.pelvatia.financeclient.net.request.failure.IFailure;

import java.io.File;
import java.util.List;

/**
 * 存储本地的一些数据
 */

public class AppUtil {
    private static final String TAG = "AppUtil";
    private User user;
    private String token;

    private Context mContext;

    public static final String NAME_PASSWORD = "pwd";//本地存储密码
    public static final String ACITON_TOKEN = "token";//本地存储token
    public static final String ACITON_USER = "user";//本地存储user
    public static final String IS_LUNCHER = "";//是否首次登录
    public static final String KEY_COMPANY_TYPE = "KEY_COMPANY_TYPE";//公司类型列表
    public static final String KEY_INDUSTRY_TYPE = "KEY_INDUSTRY_TYPE";//行业类型列表
    /**
     * Stays null unless init finds a non-empty saved JSON array under KEY_COMPANY_TYPE.
     */
    public static List<CompanyType> typeList;//公司类型列表数据
    /**
     * Reassigned on every init from whatever is saved under KEY_INDUSTRY_TYPE.
     */
    public static SyIndustryResult syIndustryResult;//行业类型列表数据
    public static final String MemberTypeInner = "sky_in_user";//内部会员标识
    private AppUtil() {
    }

    /**
     * Created when the class loads, so getInstance never returns null. Its fields stay empty until
     * init runs.
     */
    private static AppUtil INSTANCE = new AppUtil();

    public static AppUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context mContext) {
        this.mContext = mContext;
        //初始化登录状态信息
        token = SharedPreferencesUtil.getInstance().getString(ACITON_TOKEN);
        user = SharedPreferencesUtil.getInstance().getObject(ACITON_USER, User.class);
        // The fetch is issued after the saved token and user are restored, so isLogin reflects the
        // saved session even if the fetch fails.
        getUserInfo();

        String type_json = SharedPreferencesUtil.getInstance().getString(KEY_COMPANY_TYPE);
        // Skips parsing when nothing was saved, which leaves typeList as it was.
        if (!HlpUtils.isEmpty(type_json)) {
            typeList = JSON.parseArray(type_json, CompanyType.class);
        }
        syIndustryResult = SharedPreferencesUtil.getInstance().getObject(KEY_INDUSTRY_TYPE, SyIndustryResult.class);

    }

    public boolean isLogin() {
        // Both parts are needed: a token without a user, or a user without a token, counts as
        // logged out.
        return (!TextUtils.isEmpty(token)) && user != null;
    }

    public Context getAppContext() {
        return this.mContext;
    }

    public User getUser() {
        // An empty user when nobody is logged in, so callers can read its fields; isLogin() tests the stored one.
        return user == null ? new User() : user;
    }

    /**
     * Keeps memory and storage in step, because init reads the same key back on the next start.
     */
    public void setUser(User user) {
        this.user = user;
        SharedPreferencesUtil.getInstance().putObject(ACITON_USER, user);
    }

    public String getToken() {
        // Never null: a missing token reads as an empty string, which isLogin also treats as
        // logged out.
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
        SharedPreferencesUtil.getInstance().putString(ACITON_TOKEN, token);
    }

    /**
     * 用户登出
     */
    public void removeLoginStatus() {
        // Clears both memory and storage, so neither isLogin now nor init on the next start sees
        // the old session.
        this.token = null;
        this.user = null;
        SharedPreferencesUtil.getInstance().remove(ACITON_USER);
        SharedPreferencesUtil.getInstance().remove(ACITON_TOKEN);

    }

    public void setFirstLuncher(boolean isFirstLuncher) {
        SharedPreferencesUtil.getInstance().putBoolean(IS_LUNCHER, isFirstLuncher);
    }

    public boolean getFirstLuncher() {
        return SharedPreferencesUtil.getInstance().getBoolean(IS_LUNCHER, false);
    }

    /**
     * Requires init to have set mContext. A NameNotFoundException leaves the result at 0, just as
     * getVerName falls back to an empty string.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    public String getVerName() {
        String verName = "";
        try {
            verName = mContext.getPackageManager().
                    getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }
    /**
     * Only a successful response changes the user, and it goes through setUser so it is also
     * saved. Failures are ignored, and the previous user stays.
     */
    public void getUserInfo() {
        UserImpl<Response<User>> implUser = new UserImpl<>(new IDataCallback<Response<User>>() {
            @Override
            public void onResponse(Response<User> response) {
                if (response.isSuccess()) {

                    setUser(response.getData());
                }
            }

            @Override
            public void onFailure(IFailure iFailure) {

            }
        });
        implUser.getUserInfo();
    }

    public File getTempOutputFile(String filename){
        User  user = this.user;
        // Builds a path in the files directory's temp folder from the member id and the current
        // millis. For example, member 42 at millis 12345 gives temp/42_12345.jpg, and with no user
        // it gives temp/_12345.jpg. Only the folder is created, not the file.
        File outFile = new File(mContext.getFilesDir(),"/temp/"+
                (user==null?"":user.getMemberid())+"_"+ System.currentTimeMillis()+ ".jpg" );
        if(!outFile.getParentFile().exists()){
            outFile.getParentFile().mkdirs();
        }
        return outFile;
    }


    /**
     * 是否是内盘用户
     */
    public static boolean isInUser(){
        // True when any non-null entry in the user's type_list has a type_sid equal to
        // MemberTypeInner. A missing or empty list gives false.
        User       user      = AppUtil.getInstance().getUser();
        if (user!=null) {
            List<MemberType> type_list = user.getType_list();
            if (type_list !=null&&type_list.size()>0) {
                for (MemberType mtype : type_list) {
                    if (mtype==null) continue;
                    if (MemberTypeInner.equals(mtype.getType_sid())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获得直播类型
     */
    public String getBzType(){
        // Only inner users get a value. If exactly one of the saved flags zhibo_private and
        // zhibo_public equals "1", the result is "0" or "1" respectively. If both or neither do,
        // the result is "".
        if(isInUser()){
            SharedPreferencesUtil instance  = SharedPreferencesUtil.getInstance();
            String                zhibo_private =  instance.getString("zhibo_private");
            String                zhibo_public=  instance.getString("zhibo_public");
            if("1".equals(zhibo_private) && !"1".equals(zhibo_public)){
                return "0";
            }else if(!"1".equals(zhibo_private) && "1".equals(zhibo_public)){
                return "1";
            }else{
                return "";
            }
        }else{
            return "";
        }
    }
}
