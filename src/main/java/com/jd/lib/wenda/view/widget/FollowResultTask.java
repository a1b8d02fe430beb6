/*
 * Applies a successful follow request on the UI thread by switching the button to the followed or
 * not-followed image.
 */
package com.jd.lib.wenda.view.widget;

final class FollowResultTask implements Runnable {
	final FollowCallback owner;
	final boolean followed;
	final String message;

	FollowResultTask(FollowCallback owner, boolean followed, String message) {
		this.owner = owner;
		this.followed = followed;
		this.message = message;
	}

	@Override
	public final void run() {
		owner.btn.updateFollowState(followed);
	}
}
