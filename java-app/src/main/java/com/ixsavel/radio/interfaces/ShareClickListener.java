/*
 * Five click callbacks. Sharing takes ready-made subject and body texts. Voting on artist content
 * and liking or disliking an editorial each pass the item itself, together with the pressed button
 * and the list position.
 */
package com.ixsavel.radio.interfaces;

import android.view.View;

import com.ixsavel.radio.dto.ArtistContent;
import com.ixsavel.radio.dto.Editorial;

/**
 * Clicks on the share and vote buttons of a timeline post. The view and view id identify the
 * pressed button, the position the post in the list.
 */
public interface ShareClickListener {

    void onShareButtonClick(String subject, String body);

    void onVoteUpClick(ArtistContent content, View uiView, int viewId, int position);

    void onVoteDownClick(ArtistContent content, View uiView, int viewId, int position);

    void onLikeClick(Editorial editorial, View uiView, int viewId, int position);

    void onDislikeClick(Editorial editorial, View uiView, int viewId, int position);
}
