/*
 * Holds a single public token string with no logic.
 */
package com.pelvatia.financeclient.net.module;

public class UserResp {

    public String token;
}
