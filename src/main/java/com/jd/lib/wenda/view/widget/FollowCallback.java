/*
 * Receives the follow request's callbacks for one click on QuesitonFollowBtn and posts each to the
 * button, so each runs on the UI thread. Start disables the button, finish re-enables it, success
 * applies the returned state, and failure shows a toast.
 */
package com.jd.lib.wenda.view.widget;

import android.view.View;
import android.widget.Toast;

import com.jd.lib.meme.R;
import com.jd.lib.wenda.question.LikeRequester;

final class FollowCallback implements LikeRequester.LikeCallback {
	final QuesitonFollowBtn btn;
	final View view;

	FollowCallback(QuesitonFollowBtn btn, View v) {
		this.btn = btn;
		this.view = v;
	}

	@Override
	public final void onLikeSuccess(boolean result, String message) {
		btn.post(new FollowResultTask(this, result, message));
	}

	@Override
	public final void onLikeFailed(final boolean result) {
		// Posted like the other callbacks: the request ends on a worker thread, where a toast fails.
		btn.post(new Runnable() {
			@Override
			public void run() {
		// A true result picks the cancel_guanzhu_fail text and false picks guanzhu_fail. The toast
		// uses the context of the clicked view.
		if (result) {
			Toast.makeText(
					view.getContext(),
					btn.getResources().getString(
							R.string.cancel_guanzhu_fail), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					view.getContext(),
					btn.getResources().getString(
							R.string.guanzhu_fail), Toast.LENGTH_SHORT).show();
		}
		}
		});
	}

	@Override
	public final void onRequestFinish() {
		btn.post(new FollowEnableTask(this));
	}

	@Override
	public final void onRequestStart() {
		btn.post(new FollowDisableTask(this));
	}

}
