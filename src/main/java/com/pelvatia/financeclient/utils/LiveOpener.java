/*
 * Routes a tap on a live-stream item to the right player after login, binding, password and
 * whitelist checks. openLiveDetail sends logged-out or unbound users to those screens and sends
 * items with a positive roomid to the web or detail page. Other items have their stream detail
 * fetched by POST; showCcPlayer then chooses a password or whitelist check by login_mode, and
 * gotoCcPlay logs into the DWLive live SDK or the DWLiveReplay replay SDK before opening the
 * player activity. A password entered for a stream is cached under its newsid plus "pwd" and
 * removed when a check of the cached value or an SDK login fails. Successful network responses are
 * handled inside runOnUiThread.
 */
package com.pelvatia.financeclient.utils;

import android.app.Activity;
import android.content.Intent;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.Marquee;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvatia.financeclient.MyApplication;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.Bind4LiveActivity;
import com.pelvatia.financeclient.activity.LoginActivity;
import com.pelvatia.financeclient.activity.WebViewActivity;
import com.pelvatia.financeclient.activity.stock.activity.LiveDetailActivity;
import com.pelvatia.financeclient.activity.stock.activity.cc.CcLivePlayActivity;
import com.pelvatia.financeclient.activity.stock.activity.cc.CcRecordInfo;
import com.pelvatia.financeclient.activity.stock.activity.cc.CcReplayActivity;
import com.pelvatia.financeclient.net.module.LiveVideoDetailResp;
import com.pelvatia.financeclient.net.module.LiveVideoListResp;
import com.pelvatia.financeclient.net.module.VerifyPasswordResp;
import com.pelvatia.financeclient.widget.InputPasswordDialog;
import com.pelvatia.financeclient.widget.InputVipPasswordDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LiveOpener {
	/**
	 * Receives the text entered in the password dialog.
	 */
	public interface VerifyCallback {
		public void ok(String password);
	}

	/**
	 * Run only when the server reports status 200 for the view check.
	 */
	public interface VerifyWhiteListCallback {
		public void ok();
	}

	/**
	 * Lets a caller handle a refused check with the server message instead of the default toast.
	 */
	public interface VerifyWhiteListFail {
		/**
		 * 验证失败了
		 * 
		 * @param msg
		 */
		public void fail(String msg);
	}

	public interface RenzhengCallback {
		public void callRenzheng();
	}

	/**
	 * Opens the stream password dialog for newsId; confirming hands the entered text to callback,
	 * which may be null.
	 */
	public static void showVerifyPassword(final Activity activity, final String newsId,
			final VerifyCallback callback) {
		InputPasswordDialog inputPasswordDialog = new InputPasswordDialog(activity);
		inputPasswordDialog.setTitle("请输入直播密码");
		inputPasswordDialog.setNewsid(newsId);
		inputPasswordDialog.configDialog(false, new InputPasswordDialog.IChoiceListener() {
			@Override
			public void confirm(String mark) {
				if (callback != null) {
					callback.ok(mark);
				}
			}
		});
		inputPasswordDialog.show();
	}

	public static void showVipPassword(final Activity mActivity) {
		InputVipPasswordDialog inputPasswordDialog = new InputVipPasswordDialog(mActivity);
		inputPasswordDialog.setTitle(mActivity.getString(R.string.vip_pwd_tip));
		inputPasswordDialog.configDialog(true, new InputVipPasswordDialog.IChoiceListener() {
			@Override
			public void confirm(String pwd) {
				getVideoDetail(mActivity, pwd);
			}
		});
		inputPasswordDialog.show();
	}

	/**
	 * 验证视频白名单接口
	 * 
	 * @param mActivity
	 * @param newsId
	 * @param password
	 * @param callback
	 */
	private static void canViewVideo(final Activity mActivity, String newsId, final String password,
			final VerifyWhiteListCallback callback, final VerifyWhiteListFail failCb) {
		// Posts newsid and the password with the user token header. Status 200 runs callback; any
		// other status runs failCb with the server message, or toasts that message when failCb is
		// null. A network error only toasts, so neither callback runs.
		OkHttpUtils.post().url(ServerAddressUtil.S_CANVIEWVIDEO_URL).tag(ServerAddressUtil.S_CANVIEWVIDEO_URL)
				.addHeader("token", AppUtil.getInstance().getToken()).addParams("newsid", newsId)
				.addParams("pwd", password == null ? "123456" : password).build()
				.execute(new Callback<VerifyPasswordResp>() {
					@Override
					public VerifyPasswordResp parseNetworkResponse(Response response, int id) throws Exception {
						String string = response.body().string();
						VerifyPasswordResp result = new Gson().fromJson(string, VerifyPasswordResp.class);
						return result;
					}

					@Override
					public void onError(Call call, final Exception e, int id) {
						e.printStackTrace();
						ToastUtil.showShort(mActivity, e.getMessage());
					}

					@Override
					public void onResponse(final VerifyPasswordResp response, int id) {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (response.getStatus() == 200) {
									if (callback != null) {
										callback.ok();
									}
								} else if (failCb != null) {
									failCb.fail(response.getMsg());
								} else {
									ToastUtil.showShort(mActivity, response.getMsg());
								}
							}
						});
					}
				});
	}

	/**
	 * iswhite 2 means the user is not on the invitation list and nothing opens; ish5 1 opens the
	 * item's link in WebViewActivity under URL_STR, otherwise LiveDetailActivity receives the
	 * newsid.
	 */
	private static void gotoOldPlay(Activity activity, LiveVideoListResp.PageBeanBean.ListBean item) {
		if (item.getIswhite() == 2) {
			ToastUtil.showShort(activity, "你没有在邀请列表");
			return;
		}

		Intent intent;
		if (item.getIsh5() == 1) {
			intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("URL_STR", item.getLinkurl());
		} else {
			intent = new Intent(activity, LiveDetailActivity.class);
			intent.putExtra("newsId", item.getNewsid());
		}

		activity.startActivity(intent);
	}

	/**
	 * viewerToken is the verified stream password when there is one, otherwise null; a blank
	 * room_sid stops with a toast.
	 */
	public static void gotoCcPlay(final Activity mActivity, final LiveVideoDetailResp.DataBean item,
			final String viewerToken) {
		if (StringUtils.isBlank(item.getRoom_sid())) {
			ToastUtil.showLong(mActivity, "该路演未建立直播");
			return;
		}
		// video_state -1 selects replay: records holds a JSON list of CcRecordInfo, and only the
		// first record's id is used to log in; an empty or missing list only shows a toast.
		if (item.getVideo_state() != null && item.getVideo_state() == -1) {
			Gson gson = new Gson();
			Type type = new TypeToken<List<CcRecordInfo>>() {
			}.getType();
			List<CcRecordInfo> result = gson.fromJson(item.getRecords(), type);
			// 回放
			if (result != null && result.size() > 0) {
				ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
				replayLoginInfo.setUserId(item.getLive_uid());
				replayLoginInfo.setRoomId(item.getRoom_sid());
				replayLoginInfo.setRecordId(result.get(0).getId());

				replayLoginInfo.setViewerName(AppUtil.getInstance().getUser().getMemberid());
				replayLoginInfo.setViewerToken(viewerToken);
				DWLiveReplay.getInstance().startLogin(replayLoginInfo, new DWLiveReplayLoginListener() {
					@Override
					public void onLogin(TemplateInfo templateInfo, Marquee marquee) {
						CcReplayActivity
								.openActivity(mActivity, false, item.getRecords(), item.getNewsid(), item.getRsCompanyId());
					}

					@Override
					public void onException(DWLiveException e) {
						// Dropping the cached password makes the next attempt prompt again instead
						// of reusing a value the SDK rejected.
						SharedPreferencesUtil.getInstance().remove(item.getNewsid() + "pwd");
						ToastUtil.showLong(mActivity, e.getLocalizedMessage());
					}
				});
			} else {
				ToastUtil.showLong(mActivity, "回放记录为空");
			}
		} else {
			LoginInfo loginInfo = new LoginInfo();
			loginInfo.setRoomId(item.getRoom_sid());
			loginInfo.setUserId(item.getLive_uid());
			loginInfo.setViewerName(AppUtil.getInstance().getUser().getMemberid());
			// Live login sets the viewer token only when one was given; the replay branch sets it
			// even when it is null.
			if (viewerToken != null) {
				loginInfo.setViewerToken(viewerToken);
			}
			DWLive.getInstance().startLogin(loginInfo, new DWLiveLoginListener() {
				@Override
				public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
					CcLivePlayActivity.openActivity(mActivity, false, item);

				}

				@Override
				public void onException(DWLiveException e) {
					SharedPreferencesUtil.getInstance().remove(item.getNewsid() + "pwd");
					e.printStackTrace();
					ToastUtil.showLong(mActivity, e.getLocalizedMessage());
				}
			});
		}
	}

	public static void openLiveDetail(final Activity activity, final LiveVideoListResp.PageBeanBean.ListBean item) {
		boolean isLogin = AppUtil.getInstance().isLogin();
		if (!isLogin) {
			// Request codes 61165 and 61166 let the calling activity's result handler tell the
			// login screen from the binding screen.
			activity.startActivityForResult(new Intent(activity, LoginActivity.class), 61165);
		} else {

			// 判断是否绑定
			if (!AppUtil.getInstance().getUser().isBindOk()) {
				Intent intent = new Intent(activity, Bind4LiveActivity.class);
				activity.startActivityForResult(intent, 61166);
				return;
			}

			// 判断是老路演还是新路演
			if (item.getRoomid() != null && item.getRoomid() > 0) {
				// 老路演
				boolean isDebug = MyApplication.isDebug;
				// Items with a positive roomid use the older pages; all others go through
				// getVideoDetail.
				gotoOldPlay(activity, item);
			} else {
				// 新路演
				getVideoDetail(activity, item);
			}
		}
	}

	private static void getVideoDetail(final Activity mActivity, LiveVideoListResp.PageBeanBean.ListBean item) {
		getVideoDetail(mActivity, item.getNewsid());
	}

	/**
	 * Posts newsid for the stream detail; a null response or missing data ends without any
	 * message, otherwise showCcPlayer runs on the main thread.
	 */
	public static void getVideoDetail(final Activity mActivity, String newsId) {
		OkHttpUtils.post().url(ServerAddressUtil.S_NEWS_LiveDETAIL_URL).tag(ServerAddressUtil.S_NEWS_LiveDETAIL_URL)
				.addHeader("token", AppUtil.getInstance().getToken()).addParams("newsid", newsId).build()
				.execute(new Callback<LiveVideoDetailResp>() {
					@Override
					public LiveVideoDetailResp parseNetworkResponse(Response response, int id) throws Exception {
						String string = response.body().string();
						LiveVideoDetailResp result = new Gson().fromJson(string, LiveVideoDetailResp.class);
						return result;
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						ToastUtil.showShort(mActivity, e.getMessage());
					}

					@Override
					public void onResponse(LiveVideoDetailResp result, int id) {
						final LiveVideoDetailResp.DataBean dataBean = result == null ? null : result.getData();

						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (dataBean == null) {
									return;
								}
								showCcPlayer(mActivity, dataBean);
							}
						});
					}
				});
	}

	private static void showCcPlayer(final Activity mActivity, final LiveVideoDetailResp.DataBean dataBean) {
		// login_mode 为 1 时需要查看密码，其余情况走白名单验证
		if (dataBean.getLogin_mode() != null && 1 == dataBean.getLogin_mode()) {
			final SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance();
			final String pwd = spUtil.getString(dataBean.getNewsid() + "pwd");
			// With a cached password the server check runs first; on refusal the cache entry is
			// removed and the dialog is shown. Without one, the dialog is shown directly.
			if (!HlpUtils.isEmpty(pwd)) {
				canViewVideo(mActivity, dataBean.getNewsid(), pwd, new VerifyWhiteListCallback() {
					@Override
					public void ok() {
						gotoCcPlay(mActivity, dataBean, pwd);
					}
				}, new VerifyWhiteListFail() {
					@Override
					public void fail(String msg) {
						spUtil.remove(dataBean.getNewsid() + "pwd");
						proc_show_password(mActivity, dataBean);
					}
				});
			} else {
				proc_show_password(mActivity, dataBean);
			}

		} else if (dataBean.getLogin_mode() != null && 2 == dataBean.getLogin_mode()) {
			// Mode 2 and every other mode run the same check without a password or a failure
			// callback, so a refusal only toasts the server message.
			canViewVideo(mActivity, dataBean.getNewsid(), null, new VerifyWhiteListCallback() {
				@Override
				public void ok() {
					gotoCcPlay(mActivity, dataBean, null);
				}
			}, null);
		} else {
			canViewVideo(mActivity, dataBean.getNewsid(), null, new VerifyWhiteListCallback() {
				@Override
				public void ok() {
					gotoCcPlay(mActivity, dataBean, null);
				}
			}, null);
		}
	}

	private static void proc_show_password(final Activity mActivity, final LiveVideoDetailResp.DataBean dataBean) {
		showVerifyPassword(mActivity, dataBean.getNewsid(), new VerifyCallback() {
			@Override
			public void ok(final String mark) {
				// The entry is cached before the server check so that showCcPlayer finds it next
				// time; on success it is also passed to gotoCcPlay as the viewer token.
				SharedPreferencesUtil.getInstance().putString(dataBean.getNewsid() + "pwd", mark);
				canViewVideo(mActivity, dataBean.getNewsid(), mark, new VerifyWhiteListCallback() {
					@Override
					public void ok() {
						gotoCcPlay(mActivity, dataBean, mark);
					}
				}, null);
			}
		});
	}

}
