/*
 * Callback for reply, follow and thumbs-up actions on comments, keyed by comment or member id.
 */
package com.pelvatia.financeclient.fragment.news;

public interface OnCommentReplyListener {

    void onReplay(String commentId,String content);

    void onFlollow(String memberId, String otherSideGender);

    void onthumbsUp(String commentId, boolean isZan);

}
