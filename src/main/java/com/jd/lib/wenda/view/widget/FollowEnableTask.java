/*
 * Re-enables the follow button when the request reports it has finished, undoing
 * FollowDisableTask.
 */
package com.jd.lib.wenda.view.widget;

final class FollowEnableTask implements Runnable {
	final FollowCallback owner;

	FollowEnableTask(FollowCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.btn.setEnabled(true);
	}
}
