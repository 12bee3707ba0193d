/*
 * Adds nothing to BaseResp, so only status and msg are read from this answer.
 */
package com.pelvatia.financeclient.net.module;

public class VerifyPasswordResp extends BaseResp {

}
