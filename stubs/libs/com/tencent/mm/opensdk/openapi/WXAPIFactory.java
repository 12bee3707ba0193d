// Plain stand-in for the WeChat open SDK's WXAPIFactory (com.tencent.mm.opensdk.openapi).
// There is no WeChat app to talk to: registering fails and no request is ever sent,
// so no payment is made and none is reported.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
