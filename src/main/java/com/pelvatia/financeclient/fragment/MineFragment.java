/*
 * Shows the user's profile header above a menu of account rows, and sends each tap to a screen, a
 * web page or a dialog. initView binds the views, routes every click to onClick and registers with
 * EventBus. initUserDetail repaints the header from AppUtil's login state and user. It runs on
 * creation, on resume, after logout, on an UnregisterEvent, and when a profile or settings screen
 * returns OK. Rows that need an account open LoginActivity for a result when logged out, and
 * onActivityResult maps the request code back to the screen the user first chose.
 */
package com.pelvatia.financeclient.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.AboutUsActivity;
import com.pelvatia.financeclient.activity.BrowerActivity;
import com.pelvatia.financeclient.activity.CommentActivity;
import com.pelvatia.financeclient.activity.EditMemberTypeActivity;
import com.pelvatia.financeclient.activity.LoginActivity;
import com.pelvatia.financeclient.activity.MainActivity;
import com.pelvatia.financeclient.activity.MineNewsActivity;
import com.pelvatia.financeclient.activity.MyYuyueActivity;
import com.pelvatia.financeclient.activity.SettingActivity;
import com.pelvatia.financeclient.activity.UserModifyActivity;
import com.pelvatia.financeclient.activity.WebViewActivity;
import com.pelvatia.financeclient.activity.ZxingActivity;
import com.pelvatia.financeclient.activity.stock.activity.MySelftSelectFocusActivity;
import com.pelvatia.financeclient.base.BaseLazyFragment;
import com.pelvatia.financeclient.event.UnregisterEvent;
import com.pelvatia.financeclient.event.UpdateSelfSelectStockEvent;
import com.pelvatia.financeclient.net.module.User;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.HlpUtils;
import com.pelvatia.financeclient.utils.LiveOpener;
import com.pelvatia.financeclient.utils.ViewUtil;
import com.pelvatia.financeclient.widget.RepeatShengHeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One listener serves every menu row, and onClick tells them apart by view id.
 */
public class MineFragment extends BaseLazyFragment implements View.OnClickListener {
  private RelativeLayout ll_modify_or_sign;
  private TextView       tv_nick_name, tv_go_auth, tv_nick_des, tv_exit_login;
  private ImageView      iv_avatar;
  private LinearLayout tv_setting,
      tv_browse,
      tv_comment,
      tv_zxing,
      tv_mine_news,
      tv_auth,
      tv_about_us,
      tvMyYueYue,
      tv_privacy_policy,
      tv_service_terms;
  private LinearLayout tv_my_focus;

  @Override
  public void initView(View view) {
    tv_go_auth = view.findViewById(R.id.tv_go_auth);

    tv_nick_des = view.findViewById(R.id.tv_nick_des);
    ll_modify_or_sign = view.findViewById(R.id.ll_modify_or_sign);
    iv_avatar = view.findViewById(R.id.idt_avatar_image);
    tv_nick_name = view.findViewById(R.id.tv_nick_name);

    tv_setting = view.findViewById(R.id.tv_setting);
    tv_exit_login = view.findViewById(R.id.tv_exit_login);
    tvMyYueYue = view.findViewById(R.id.tv_my_yuyue);
    tv_browse = view.findViewById(R.id.tv_browse);
    tv_comment = view.findViewById(R.id.tv_comment);
    tv_zxing = view.findViewById(R.id.tv_zxing);
    tv_mine_news = view.findViewById(R.id.tv_mine_news);
    tv_auth = view.findViewById(R.id.tv_auth);
    tv_about_us = view.findViewById(R.id.tv_about_us);
    // tv_vip and tv_type_apply are package-private fields declared further down, next to
    // onFirstUserVisible.
    tv_vip = view.findViewById(R.id.tv_vip);
    tv_type_apply = view.findViewById(R.id.tv_type_apply);
    tv_service_terms = view.findViewById(R.id.tv_service_term);
    tv_privacy_policy = view.findViewById(R.id.tv_privacy_policy);
    tv_my_focus = (LinearLayout) view.findViewById(R.id.tv_my_focus);

    tv_setting.setOnClickListener(this);
    ll_modify_or_sign.setOnClickListener(this);
    tv_browse.setOnClickListener(this);
    tv_exit_login.setOnClickListener(this);
    tvMyYueYue.setOnClickListener(this);
    tv_comment.setOnClickListener(this);
    tv_zxing.setOnClickListener(this);
    tv_mine_news.setOnClickListener(this);
    tv_auth.setOnClickListener(this);
    tv_about_us.setOnClickListener(this);
    tv_vip.setOnClickListener(this);
    tv_type_apply.setOnClickListener(this);
    tv_service_terms.setOnClickListener(this);
    tv_privacy_policy.setOnClickListener(this);
    tv_my_focus.setOnClickListener(this);
    // This row has no field, so it is looked up and wired only here.
    view.findViewById(R.id.tv_mian_ze_sheng_ming).setOnClickListener(this);
    // Runs after every view it touches is bound, because initUserDetail returns early while
    // iv_avatar is still null.
    initUserDetail();
    // The guard stops a second initView on the same instance from registering twice, which
    // EventBus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * Left empty because the header is filled in initView and refreshed in onResume instead.
   */
  @Override
  public void onFirstUserVisible() {}

  LinearLayout tv_vip, tv_type_apply;

  @Override
  public void onClick(View v) {
    // Shared by the branches that only set a target class; the web-page rows build their own
    // intent1 with extras.
    Intent intent = new Intent();
    // Request codes record what to do after a login detour: 4353 repaints the header, and 4354 to
    // 4357 reopen the browse, comment, zxing and news screens. 4358 has no follow-up in
    // onActivityResult.
    switch (v.getId()) {
      case R.id.tv_my_focus: // 我的自选页面
        {
          if (AppUtil.getInstance().isLogin()) {
            intent.setClass(getActivity(), MySelftSelectFocusActivity.class);
            startActivity(intent);
          } else {
            intent.setClass(getActivity(), LoginActivity.class);
            // With 4358 nothing opens after a successful login, so the user must tap this row
            // again.
            startActivityForResult(intent, 4358);
          }
        }
        break;
      case R.id.tv_mian_ze_sheng_ming:
        {
          Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
          // The page address goes under the URL_STR key and the title text under title; the terms
          // and privacy rows use the same two keys.
          intent1.putExtra("URL_STR", "http://www.finance-site.example/html/mzsm.html");
          intent1.putExtra(
              "title", getResources().getString(R.string.announce));
          startActivity(intent1);
        }
        // Leaving onClick here has the same effect as break, because no code follows the switch.
        return;
      case R.id.ll_modify_or_sign:
        // Both branches use 4353, so an OK result from the profile editor or from a login repaints
        // the header.
        if (AppUtil.getInstance().isLogin()) {
          intent.setClass(getActivity(), UserModifyActivity.class);
          startActivityForResult(intent, 4353);
        } else {
          intent.setClass(getActivity(), LoginActivity.class);
          startActivityForResult(intent, 4353);
        }
        break;
      case R.id.tv_setting:
        if (AppUtil.getInstance().isLogin()) {
          intent.setClass(getActivity(), SettingActivity.class);
          // An OK result from settings carries 4353 and so repaints the header when the user comes
          // back.
          startActivityForResult(intent, 4353);
        } else {
          intent.setClass(getActivity(), LoginActivity.class);
          startActivityForResult(intent, 4358);
        }
        break;
      case R.id.tv_browse:
        if (AppUtil.getInstance().isLogin()) {
          intent.setClass(getActivity(), BrowerActivity.class);
          startActivity(intent);
        } else {
          intent.setClass(getActivity(), LoginActivity.class);
          startActivityForResult(intent, 4354);
        }
        break;
      case R.id.tv_my_yuyue:
        if (AppUtil.getInstance().isLogin()) {
          intent.setClass(getActivity(), MyYuyueActivity.class);
          startActivity(intent);
        } else {
          intent.setClass(getActivity(), LoginActivity.class);
          startActivityForResult(intent, 4358);
        }
        break;
      case R.id.tv_comment:
        if (AppUtil.getInstance().isLogin()) {
          intent.setClass(getActivity(), CommentActivity.class);
          startActivity(intent);
        } else {
          intent.setClass(getActivity(), LoginActivity.class);
          startActivityForResult(intent, 4355);
        }
        break;
      case R.id.tv_zxing:
        if (AppUtil.getInstance().isLogin()) {
          intent.setClass(getActivity(), ZxingActivity.class);
          startActivity(intent);
        } else {
          intent.setClass(getActivity(), LoginActivity.class);
          startActivityForResult(intent, 4356);
        }
        break;
      case R.id.tv_mine_news:
        if (AppUtil.getInstance().isLogin()) {
          intent.setClass(getActivity(), MineNewsActivity.class);
          startActivity(intent);
        } else {
          intent.setClass(getActivity(), LoginActivity.class);
          startActivityForResult(intent, 4357);
        }
        break;
      case R.id.tv_auth:
        // When logged in, this row opens the same member-type editor as tv_type_apply.
        if (AppUtil.getInstance().isLogin()) {
          showTypeApplyDialog();
        } else {
          intent.setClass(getActivity(), LoginActivity.class);
          startActivityForResult(intent, 4358);
        }
        break;
      case R.id.tv_about_us:
        intent.setClass(getActivity(), AboutUsActivity.class);
        startActivity(intent);
        break;
      case R.id.tv_exit_login:
        showExitDialog();
        break;
      // The vip and type-apply rows skip the login check that the other account rows make.
      case R.id.tv_vip:
        showVipDialog();
        break;
      case R.id.tv_type_apply:
        showTypeApplyDialog();
        break;
      case R.id.tv_service_term:
        {
          Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
          intent1.putExtra("URL_STR", "http://www.finance-site.example/html/fwtk.html");
          intent1.putExtra("title", getResources().getString(R.string.term));
          startActivity(intent1);
        }
        break;
      case R.id.tv_privacy_policy:
        {
          Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
          intent1.putExtra("URL_STR", "http://www.finance-site.example/html/yszc.html");
          intent1.putExtra(
              "title", getResources().getString(R.string.policy));
          startActivity(intent1);
        }

        break;
    }
  }

  /**
   * Opens EditMemberTypeActivity directly as a new screen.
   */
  private void showTypeApplyDialog() {
    startActivity(new Intent(getAttachActivity(), EditMemberTypeActivity.class));
  }

  private void showVipDialog() {
    LiveOpener.showVipPassword(getActivity());
  }

  /**
   * Builds a two-button confirmation, and only the confirm callback changes login state.
   */
  private void showExitDialog() {
    RepeatShengHeDialog dialog = new RepeatShengHeDialog(getAttachActivity());
    dialog.setTitle(getResources().getString(R.string.tip));
    dialog.setContent(getResources().getString(R.string.confirm_logout));
    dialog.configDialog(
        true,
        new RepeatShengHeDialog.IChoiceListener() {
          @Override
          public void confirm() {
            // Clears the stored login first so initUserDetail sees the logged-out state, then
            // posts UpdateSelfSelectStockEvent so subscribers can refresh for no user.
            AppUtil.getInstance().removeLoginStatus();
            initUserDetail();
            EventBus.getDefault().post(new UpdateSelfSelectStockEvent());
          }
        });
    dialog.setOkText(getResources().getString(R.string.confirm));
    dialog.setCancelText(getResources().getString(R.string.cancel));
    // false keeps both the confirm and the cancel button visible.
    dialog.setOnlyShowSinlgeButton(false);
    dialog.show();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Repaints whenever the fragment returns to the foreground, which picks up changes made on
    // other screens.
    initUserDetail();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in initView so the bus no longer holds this fragment after it is
    // destroyed.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void unregister(UnregisterEvent event) {
    initUserDetail();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Switches on the result code first, so request codes matter only for RESULT_OK, while result
    // code 100 is handled whatever request produced it.
    switch (resultCode) {
      case Activity.RESULT_OK:
        // 4353 comes back from login, profile editing or settings, and any of them may change what
        // the header shows.
        if (requestCode == 4353) {
          initUserDetail();
        } else if (requestCode == 4354) {
          Intent intent = new Intent();
          intent.setClass(getActivity(), BrowerActivity.class);
          startActivity(intent);
        } else if (requestCode == 4355) {
          Intent intent = new Intent();
          intent.setClass(getActivity(), CommentActivity.class);
          startActivity(intent);
        } else if (requestCode == 4356) {
          Intent intent = new Intent();
          intent.setClass(getActivity(), ZxingActivity.class);
          startActivity(intent);
        } else if (requestCode == 4357) {
          Intent intent = new Intent();
          intent.setClass(getActivity(), MineNewsActivity.class);
          startActivity(intent);
        }
        break;
      // Reapplies the app language and asks the host to rebuild its views; the cast requires this
      // fragment to sit inside MainActivity.
      case 100:
        {
          HlpUtils.setMyLang(getActivity());
          ((MainActivity) getActivity()).configViews();
          break;
        }
    }
  }

  /**
   * Returns while iv_avatar is unbound, so calls that reach this method before initView do
   * nothing.
   */
  private void initUserDetail() {
    if (iv_avatar == null) {
      return;
    }
    User user = AppUtil.getInstance().getUser();
    // Logged out, the avatar, name and description fall back to the login prompt.
    if (AppUtil.getInstance().isLogin()) {
      // An empty or null headportrait shows the bundled default avatar instead of loading an
      // image.
      if (!TextUtils.isEmpty(user.getHeadportrait())) {
        ViewUtil.loadImage(iv_avatar, user.getHeadportrait());
      } else {
        iv_avatar.setImageResource(R.mipmap.icon_default_avater);
      }
      if (!TextUtils.isEmpty(user.getNickname())) {
        tv_nick_name.setText(user.getNickname());
      } else {
        tv_nick_name.setText(getString(R.string.not_set));
      }
      // tv_go_auth is hidden in both the logged-in and the logged-out state.
      tv_go_auth.setVisibility(View.GONE);
      tv_nick_des.setText(user.getIntroduction());
    } else {
      iv_avatar.setImageResource(R.mipmap.icon_default_avater);
      tv_nick_name.setText(getResources().getString(R.string.log_reg));
      tv_go_auth.setVisibility(View.GONE);
      tv_nick_des.setText(getResources().getString(R.string.login_tip));
    }
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    // Adds dark status-bar text with a 0.2f alpha argument on top of the base class setup.
    mImmersionBar.statusBarDarkFont(true, 0.2f).init();
  }

  @Override
  public int bindLayout() {
    return R.layout.fragment_mine;
  }
}
