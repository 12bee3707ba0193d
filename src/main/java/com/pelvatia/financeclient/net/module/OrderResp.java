/*
 * An answer that adds to BaseResp a data object carrying a single sign String, and getData is null
 * until set.
 */
package com.pelvatia.financeclient.net.module;

public class OrderResp extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String sign;

        public String getSign() {
            return sign;
        }
    }
}
