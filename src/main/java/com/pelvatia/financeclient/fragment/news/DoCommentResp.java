/*
 * Plain data holder with a single public integer count field.
 */
package com.pelvatia.financeclient.fragment.news;

public class DoCommentResp {
    public int count;
}
