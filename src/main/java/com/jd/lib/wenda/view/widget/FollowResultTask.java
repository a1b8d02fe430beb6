package com.jd.lib.wenda.view.widget;

final class FollowResultTask implements Runnable {
	final FollowCallback owner;
	final boolean success;
	final String message;

	FollowResultTask(FollowCallback owner, boolean success, String message) {
		this.owner = owner;
		this.success = success;
		this.message = message;
	}

	@Override
	public final void run() {
		// The returned result becomes the new follow state.
		owner.btn.updateFollowState(success);
	}
}
