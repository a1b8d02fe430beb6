/*
 * Disables the follow button while its request runs, so a disabled button ignores repeat clicks.
 */
package com.jd.lib.wenda.view.widget;

final class FollowDisableTask implements Runnable {
	final FollowCallback owner;

	FollowDisableTask(FollowCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.btn.setEnabled(false);
	}
}
