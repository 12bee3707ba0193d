/*
 * Copies resultStatus and result out of the pay result map unchanged. A null map leaves both
 * fields null, and the getters then return null.
 */
package com.pelvatia.financeclient.activity;

import java.util.Map;

/**
 * 支付宝支付结果：payV2返回的结果表中的resultStatus、result
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
