/*
 * Sends user account, profile and list requests through UserImpl and turns each reply into an
 * MvpParam for the attached view. Each method that sends a request builds a fresh UserImpl around
 * an anonymous IDataCallback and then fires the call. The callback checks mView for null, fills an
 * MvpParam with a message, an interface type and an optional payload, calls onSuccess or onError,
 * and ends with onComplete. Login, registration, password reset and password change store the
 * returned token and user in AppUtil when both are present. The browse, comment and own-news lists
 * page through one shared currPage counter at 20 items per page, and the browse and own-news lists
 * also share the accumulated newsItems buffer, which their reLoading methods reset.
 */
package com.pelvatia.financeclient.activity.user;

import android.text.TextUtils;

import com.pelvatia.financeclient.mvp.BaseMvpPresenter;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.UserImpl;
import com.pelvatia.financeclient.net.module.AreaEntity;
import com.pelvatia.financeclient.net.module.AuthEntity;
import com.pelvatia.financeclient.net.module.LoginParms;
import com.pelvatia.financeclient.net.module.MineCommentEntity;
import com.pelvatia.financeclient.net.module.NewsItem;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.User;
import com.pelvatia.financeclient.net.module.UserResp;
import com.pelvatia.financeclient.net.module.ZxingEntity;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPresenter extends BaseMvpPresenter<UserView> {
    /**
     * Next page to request, starting at 1. One counter serves the browse, comment and own-news
     * lists, and it moves forward only when a reply shows that more pages remain.
     */
    private int currPage = 1;
    /**
     * Sent as pageSize with each list request.
     */
    private final int PAGE_COUNT = 20;

    /**
     * After a successful page this already points at the following page, unless the last page was
     * reached, in which case it stays on the last page.
     */
    public int getCurrPage() {
        return currPage;
    }

    /**
     * Shortcut for login with the isAuthoor flag set to false.
     */
    public void userLogin(LoginParms loginParms) {
        userLogin(loginParms, false);
    }

    /**
     * isAuthoor is copied into the param on the response path only; transport failures do not
     * carry it.
     */
    public void userLogin(LoginParms loginParms, final boolean isAuthoor) {
        UserImpl<User> userImpl = new UserImpl<>(new IDataCallback<Response<User>>() {
            @Override
            public void onResponse(Response<User> rs) {
                // A reply that arrives while no view is attached is dropped completely, including
                // the session save below.
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<User>();
                    String msg = "";
                    if (rs.isSuccess()) {
                        // A success reply counts as logged in only when it has both a non-empty
                        // token and user data. Otherwise the view still gets onSuccess, but with
                        // an empty message and no interface type set.
                        if (!TextUtils.isEmpty(rs.token) && rs.getData() != null) {
                            // The session is saved in AppUtil before the view is notified.
                            AppUtil.getInstance().setToken(rs.token);
                            AppUtil.getInstance().setUser(rs.data);
                            mvpParam.setObj(rs.data);
                            mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_LOGIN_SUCCESS);
                            msg = "登录成功，可以开始使用啦";
                        }
                    } else {
                        msg = rs.getMsg();
                        mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_LOGIN_FAIL);
                    }
                    // Set whatever the outcome, so both the success and the fail params carry the
                    // flag.
                    mvpParam.setAuthoor(isAuthoor);
                    mvpParam.setMsg(msg);
                    mView.onSuccess(mvpParam);
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                // Transport failures reach the view through onSuccess, with only the failure
                // message and no interface type.
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<User>();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onSuccess(mvpParam);
                    mView.onComplete();
                }
            }
        });
        // Replies arrive later through the callback given to the UserImpl constructor.
        userImpl.userLogin(loginParms);
    }

    /**
     * 获取验证码
     *
     * @param parms
     */
    public void getVerificationCode(Map<String, String> parms) {
        UserImpl<UserResp> userImpl = new UserImpl<>(new IDataCallback<Response<UserResp>>() {
            @Override
            public void onResponse(Response<UserResp> rs) {
                if (mView != null) {
                    // Only a success reply builds a param. Otherwise the view gets onComplete
                    // alone, and the reply's message is not passed on.
                    if (rs.isSuccess()) {
                        MvpParam mvpParam = new MvpParam<User>();
                        mvpParam.setMsg("获取验证码成功");
                        mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_VERIFY_CODE_SUCCESS);
                        mView.onSuccess(mvpParam);
                    }
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                // Failures go through onSuccess, carrying only the message and no interface type.
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<User>();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onSuccess(mvpParam);
                    mView.onComplete();
                }
            }
        });
        userImpl.getVerificationCode(parms);
    }

    /**
     * Result hook for getVerificationCodeWithCallback: success follows a success reply, and fail
     * follows a non-success reply or a transport failure.
     */
    public interface CallBack {
        void success();

        void fail();
    }

    /**
     * 获取验证码，并通过回调通知结果
     *
     * @param parms
     * @param cb
     */
    public void getVerificationCodeWithCallback(Map<String, String> parms, final CallBack cb) {
        UserImpl<UserResp> userImpl = new UserImpl<>(new IDataCallback<Response<UserResp>>() {
            @Override
            public void onResponse(Response<UserResp> rs) {
                // On success, cb runs before the view is updated. A non-success response reports
                // VERIFY_CODE_FAIL to the view with onComplete, then notifies cb.fail.
                if (rs.isSuccess()) {
                    // cb is checked on its own, outside the mView check, so it is notified even
                    // when no view is attached.
                    if (cb != null) {
                        cb.success();
                    }

                    if (mView != null) {
                        MvpParam mvpParam = new MvpParam<User>();
                        mvpParam.setMsg("获取验证码成功");
                        mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_VERIFY_CODE_SUCCESS);
                        mView.onSuccess(mvpParam);
                        mView.onComplete();
                    }
                } else {
                    MvpParam mvpParam = new MvpParam<User>();
                    mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_VERIFY_CODE_FAIL);
                    mvpParam.setMsg(rs.getMsg());
                    if (mView != null) {
                        mView.onSuccess(mvpParam);
                        mView.onComplete();
                    }
                    if (cb != null) {
                        cb.fail();
                    }
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                // Mirrors the non-success branch: VERIFY_CODE_FAIL with the failure message goes
                // to any view first, then cb.fail runs.
                MvpParam mvpParam = new MvpParam<User>();
                mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_VERIFY_CODE_FAIL);
                mvpParam.setMsg(failure.getMessage());
                if (mView != null) {
                    mView.onSuccess(mvpParam);
                    mView.onComplete();
                }

                if (cb != null) {
                    cb.fail();
                }
            }
        });
        userImpl.getVerificationCode(parms);
    }

    /**
     * Same flow as login, but the returned user is not set as the param's object, and transport
     * failures go to onError instead of onSuccess.
     */
    public void doRegister(Map<String, String> parms) {
        UserImpl<User> userImpl = new UserImpl<>(new IDataCallback<Response<User>>() {
            @Override
            public void onResponse(Response<User> rs) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<User>();
                    String msg = "";
                    if (rs.isSuccess()) {
                        // A success reply without both a token and data leaves the type unset and
                        // the message empty, yet still reaches onSuccess.
                        if (!TextUtils.isEmpty(rs.token) && rs.getData() != null) {
                            AppUtil.getInstance().setToken(rs.token);
                            AppUtil.getInstance().setUser(rs.data);
                            mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_LOGIN_SUCCESS);
                            msg = "注册成功，可以开始使用啦";
                        }
                    } else {
                        mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_LOGIN_FAIL);
                        msg = rs.getMsg();
                    }
                    mvpParam.setMsg(msg);
                    mView.onSuccess(mvpParam);
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<User>();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onError(mvpParam);
                    mView.onComplete();
                }
            }
        });
        userImpl.doRegister(parms);
    }

    /**
     * A success reply always yields RESETPASSWORD_OK through onSuccess, whether or not a token
     * came back; a non-success reply goes to onError with its message.
     */
    public void doForgetPassword(Map<String, String> parms) {
        UserImpl<User> userImpl = new UserImpl<>(new IDataCallback<Response<User>>() {
            @Override
            public void onResponse(Response<User> rs) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<User>();
                    if (rs.isSuccess()) {
                        // Token and user are stored only when both are present; the success report
                        // does not depend on that.
                        if (!TextUtils.isEmpty(rs.token) && rs.getData() != null) {
                            AppUtil.getInstance().setToken(rs.token);
                            AppUtil.getInstance().setUser(rs.data);
                        }
                        mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_RESETPASSWORD_OK);
                        mView.onSuccess(mvpParam);
                    } else {
                        mvpParam.setMsg(rs.getMsg());
                        mView.onError(mvpParam);
                    }
                    mView.onComplete();

                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<User>();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onError(mvpParam);
                    mView.onComplete();
                }
            }
        });
        userImpl.resetPassword(parms);
    }

    /**
     * Entries gathered across pages for the browse and own-news lists. Only reLoading and
     * reLoadingMineNews clear it, so without a reset, pages from one list are appended after those
     * of the other.
     */
    private List<NewsItem.NewEntity> newsItems = new ArrayList<>();

    /**
     * Starts the browse list over at page 1 with an empty buffer, then fetches.
     */
    public void reLoading() {
        currPage = 1;
        newsItems.clear();
        doGetBrowse();
    }

    public void doGetBrowse() {
        // Both values are integers, keyed currentPage and pageSize.
        Map<String, Integer> parms = new HashMap<>();
        parms.put("currentPage", currPage);
        parms.put("pageSize", PAGE_COUNT);
        UserImpl<NewsItem> newsImpl = new UserImpl<>(new IDataCallback<Response<NewsItem>>() {
            @Override
            public void onResponse(Response<NewsItem> rs) {
                if (mView != null) {
                    if (rs.isSuccess()) {
                        // Compares the page just requested with the total. For example, currPage 2
                        // with totalPage 3 gives true and moves currPage to 3, while currPage 3
                        // with totalPage 3 gives false and leaves it at 3.
                        boolean has_more = currPage < rs.getPageBean().getTotalPage();
                        if (has_more) {
                            currPage++;
                        }
                        // The page is appended to the shared buffer, and the whole buffer, holding
                        // every page since the last reset, becomes the param's object.
                        newsItems.addAll(rs.getPageBean().getList());
                        MvpParam mvpParam = new MvpParam<List<NewsItem.NewEntity>>();
                        mvpParam.setMsg("success");
                        mvpParam.setObj(newsItems);
                        mvpParam.setHas_more(has_more);
                        mView.onSuccess(mvpParam);
                    }
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<User>();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onError(mvpParam);
                    mView.onComplete();
                }
            }
        });

        // currentPage was read when the map was built and moves only inside the callback, so a
        // second call made before the reply comes back sends the same page number.
        newsImpl.doBrowse(parms);
    }

    /**
     * Resets only the page counter; comments are not buffered here, so there is no list to clear.
     */
    public void reLoadingomment() {
        currPage = 1;
        doGetComment();
    }

    public void doGetComment() {
        Map<String, Integer> parms = new HashMap<>();
        parms.put("currentPage", currPage);
        parms.put("pageSize", PAGE_COUNT);
        UserImpl<MineCommentEntity> newsImpl = new UserImpl<>(new IDataCallback<Response<MineCommentEntity>>() {
            @Override
            public void onResponse(Response<MineCommentEntity> rs) {
                if (mView != null) {
                    if (rs.isSuccess()) {
                        boolean has_more = currPage < rs.getPageBean().getTotalPage();
                        if (has_more) {
                            currPage++;
                        }
                        MvpParam mvpParam = new MvpParam<List<MineCommentEntity>>();
                        mvpParam.setMsg("success");
                        // Unlike browse, only this page's list is passed, so the view receives one
                        // page per call.
                        mvpParam.setObj(rs.getPageBean().getList());
                        mvpParam.setHas_more(has_more);
                        mView.onSuccess(mvpParam);
                    }
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<User>();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onError(mvpParam);
                    mView.onComplete();
                }
            }
        });

        newsImpl.doComment(parms);
    }

    /**
     * Fetches a ZxingEntity with no parameters and hands its data to the view on success; a
     * non-success reply yields only onComplete.
     */
    public void doZxing() {
        UserImpl<ZxingEntity> newsImpl = new UserImpl<>(new IDataCallback<Response<ZxingEntity>>() {
            @Override
            public void onResponse(Response<ZxingEntity> rs) {
                if (mView != null) {
                    if (rs.isSuccess()) {
                        MvpParam mvpParam = new MvpParam<ZxingEntity>();
                        mvpParam.setMsg("success");
                        mvpParam.setObj(rs.getData());
                        mView.onSuccess(mvpParam);
                    }
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<User>();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onError(mvpParam);
                    mView.onComplete();
                }
            }
        });

        newsImpl.doZxing();
    }

    /**
     * Starts the own-news list over, using the same counter and buffer as the browse list.
     */
    public void reLoadingMineNews() {
        currPage = 1;
        newsItems.clear();
        doGetMineNews();
    }

    /**
     * Pages exactly like doGetBrowse but calls doGetMineNews, and it sends the accumulated buffer
     * each time.
     */
    public void doGetMineNews() {
        Map<String, Integer> parms = new HashMap<>();
        parms.put("currentPage", currPage);
        parms.put("pageSize", PAGE_COUNT);
        UserImpl<NewsItem> newsImpl = new UserImpl<>(new IDataCallback<Response<NewsItem>>() {
            @Override
            public void onResponse(Response<NewsItem> rs) {
                if (mView != null) {
                    if (rs.isSuccess()) {
                        boolean has_more = currPage < rs.getPageBean().getTotalPage();
                        if (has_more) {
                            currPage++;
                        }
                        newsItems.addAll(rs.getPageBean().getList());
                        MvpParam mvpParam = new MvpParam<List<NewsItem.NewEntity>>();
                        mvpParam.setMsg("success");
                        mvpParam.setHas_more(has_more);
                        mvpParam.setObj(newsItems);
                        mView.onSuccess(mvpParam);
                    }
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<User>();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onError(mvpParam);
                    mView.onComplete();
                }
            }
        });

        newsImpl.doGetMineNews(parms);
    }

    /**
     * The type is set to LOGIN_FAIL before the branch, so both outcomes carry it; only the choice
     * of onSuccess or onError separates them.
     */
    public void doModifyPassword(Map<String, String> parms) {
        UserImpl<User> userImpl = new UserImpl<>(new IDataCallback<Response<User>>() {
            @Override
            public void onResponse(Response<User> rs) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<User>();
                    mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_LOGIN_FAIL);
                    if (rs.isSuccess()) {
                        // A token and user in the reply replace the stored session, as in login.
                        if (!TextUtils.isEmpty(rs.token) && rs.getData() != null) {
                            AppUtil.getInstance().setToken(rs.token);
                            AppUtil.getInstance().setUser(rs.data);
                        }
                        mvpParam.setMsg("密码修改成功");
                        mView.onSuccess(mvpParam);
                    } else {
                        mvpParam.setMsg(rs.getMsg());
                        mView.onError(mvpParam);
                    }
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<User>();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onError(mvpParam);
                    mView.onComplete();
                }
            }
        });
        userImpl.doModifyPassword(parms);
    }
    /*****第一步获取邮箱验证码******/
    public void getEmailCode(Map<String, String> map) {
        UserImpl<UserResp> userImpl = new UserImpl<>(new IDataCallback<Response<UserResp>>() {
            @Override
            public void onResponse(Response<UserResp> rs) {
                if (mView != null) {
                    // Only a success reply reaches onSuccess, with a fixed prompt and
                    // VERIFY_CODE_SUCCESS; otherwise the view gets just onComplete.
                    if (rs.isSuccess()) {
                        MvpParam mvpParam = new MvpParam<User>();
                        mvpParam.setMsg("验证码已发送，请填写6位数验证码");
                        mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_VERIFY_CODE_SUCCESS);
                        mView.onSuccess(mvpParam);
                    }
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                // As in the response path, the view is checked for null. A failure is delivered
                // through onSuccess with only a message.
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<User>();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onSuccess(mvpParam);
                    mView.onComplete();
                }
            }
        });
        userImpl.getEmailCode(map);
    }

    /*****第二步绑定邮箱******/
    public void bindingEmail(Map<String, String> map) {
        // Both branches tag the param VERIFY_CODE_SUCCESS, so the outcome is conveyed by whether
        // onSuccess or onError is called.
        UserImpl<UserResp> userImpl = new UserImpl<>(new IDataCallback<Response<UserResp>>() {
            @Override
            public void onResponse(Response<UserResp> rs) {
                if (mView != null) {
                    if (rs.isSuccess()) {
                        MvpParam mvpParam = new MvpParam<User>();
                        mvpParam.setMsg("邮箱绑定成功");
                        mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_VERIFY_CODE_SUCCESS);
                        mView.onSuccess(mvpParam);
                    } else {
                        MvpParam mvpParam = new MvpParam<User>();
                        // A rejected binding passes on the server's own message.
                        mvpParam.setMsg(rs.msg);
                        mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_VERIFY_CODE_SUCCESS);
                        mView.onError(mvpParam);
                    }
                    mView.onComplete();
                }
            }

            // Transport failures go through onSuccess with only the message.
            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<User>();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onSuccess(mvpParam);
                    mView.onComplete();
                }
            }
        });
        userImpl.bindingEmail(map);
    }

    public void memberAuth(Map<String, String> parms) {
    }

    public void sendAuthEmailCode(Map<String, String> parms) {
    }

    /**
     * On success the reply's URL, not its data, becomes the param's object, tagged LOGIN_SUCCESS;
     * a non-success reply yields only onComplete.
     */
    public void uploadAvatar(String filePath) {
        UserImpl<String> userImpl = new UserImpl<>(new IDataCallback<Response<String>>() {
            @Override
            public void onResponse(Response<String> rs) {
                if (mView != null) {
                    if (rs.isSuccess()) {
                        MvpParam mvpParam = new MvpParam<String>();
                        mvpParam.setObj(rs.getUrl());
                        mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_LOGIN_SUCCESS);
                        mView.onSuccess(mvpParam);
                    }
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<String>();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onSuccess(mvpParam);
                    mView.onComplete();
                }
            }
        });
        userImpl.uploadAvatar(filePath);
    }

    /**
     * Requests the areas under parentId; on success the reply's data list, not its single data,
     * goes to the view tagged LOGIN_SUCCESS.
     */
    public void getAreas(String parentId) {
        UserImpl<List<AreaEntity>> newsImpl = new UserImpl<>(new IDataCallback<Response<List<AreaEntity>>>() {
            @Override
            public void onResponse(Response<List<AreaEntity>> rs) {
                if (mView != null) {
                    if (rs.isSuccess()) {
                        MvpParam mvpParam = new MvpParam<List<AreaEntity>>();
                        mvpParam.setObj(rs.getDataList());
                        mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_LOGIN_SUCCESS);
                        mView.onSuccess(mvpParam);
                    }
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<String>();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onSuccess(mvpParam);
                    mView.onComplete();
                }
            }
        });

        newsImpl.getAreas(parentId);
    }

    /**
     * On success it reports SAVE_SUCCESS with the reply's data list, then shows a short toast
     * through the application context, after onSuccess has run.
     */
    public void updateUserInfo(Map<String, String> parms) {
        UserImpl<List<AreaEntity>> userImpl = new UserImpl<>(new IDataCallback<Response<List<AreaEntity>>>() {
            @Override
            public void onResponse(Response<List<AreaEntity>> rs) {
                if (mView != null) {
                    if (rs.isSuccess()) {
                        MvpParam mvpParam = new MvpParam<List<AreaEntity>>();
                        mvpParam.setObj(rs.getDataList());
                        mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_SAVE_SUCCESS);
                        mView.onSuccess(mvpParam);
                        ToastUtil.showShort(AppUtil.getInstance().getAppContext(), "保存成功");
                    }
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<User>();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onSuccess(mvpParam);
                    mView.onComplete();
                }
            }
        });
        userImpl.updateUserInfo(parms);
    }

    /**
     * Passes the fetched user to the view tagged GET_USER_SUCCESS; unlike login, it does not write
     * the user into AppUtil.
     */
    public void getUserInfo() {
        UserImpl<User> userImpl = new UserImpl<>(new IDataCallback<Response<User>>() {
            @Override
            public void onResponse(Response<User> rs) {
                if (mView != null) {
                    if (rs.isSuccess()) {
                        MvpParam mvpParam = new MvpParam<User>();
                        mvpParam.setObj(rs.getData());
                        mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_GET_USER_SUCCESS);
                        mView.onSuccess(mvpParam);
                    }
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<String>();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onSuccess(mvpParam);
                    mView.onComplete();
                }
            }
        });
        userImpl.getUserInfo();
    }

    /**
     * Sends the ID card number. A success reply's AuthEntity goes to the view tagged
     * LOGIN_SUCCESS, and failures arrive through onSuccess with only a message.
     */
    public void doIdAuth(String idCardNo) {
        UserImpl<AuthEntity> userImpl = new UserImpl<>(new IDataCallback<Response<AuthEntity>>() {
            @Override
            public void onResponse(Response<AuthEntity> rs) {
                if (mView != null) {
                    if (rs.isSuccess()) {
                        MvpParam mvpParam = new MvpParam<AuthEntity>();
                        mvpParam.setObj(rs.getData());
                        mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_LOGIN_SUCCESS);
                        mView.onSuccess(mvpParam);
                    }
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam<String>();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onSuccess(mvpParam);
                    mView.onComplete();
                }
            }
        });
        userImpl.doIdAuth(idCardNo);
    }



}
