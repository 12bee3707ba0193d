/*
 * Parses an auth result map: resultStatus is copied as is, and resultCode is taken from the result
 * string split on ampersands. A null map leaves both fields null, and an empty result leaves
 * resultCode null. If several result_code pairs appear, the last one wins.
 */
package com.pelvatia.financeclient.activity;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus取自结果表，result_code取自result字符串（key=value&key=value）
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                // With removeBrackets, one pair of surrounding double quotes is stripped, so "200"
                // becomes 200. The length check keeps a value that is a single quote character
                // from being cut.
                if (removeBrackets && resultCode.startsWith("\"") && resultCode.endsWith("\"") && resultCode.length() > 1) {
                    resultCode = resultCode.substring(1, resultCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
