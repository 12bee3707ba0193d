package com.pelvatia.financeclient.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * @类描述：微信回调界面
 */
public class WXEntryActivity extends WXCallbackActivity {

}
