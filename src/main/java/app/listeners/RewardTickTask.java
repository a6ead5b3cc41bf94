/*
 * Timer task for the reward screen. It runs on the Timer's own thread and only posts message 1 to
 * activity.handler.
 */
package app.listeners;

import com.yk.e.activity.RewardWebActivity;

import java.util.TimerTask;

public final class RewardTickTask extends TimerTask {
	public final RewardWebActivity activity;
	
	public RewardTickTask(RewardWebActivity a) {
		this.activity = a;
	}

	@Override
	public final void run() {
		activity.handler.sendEmptyMessage(1);
	}
}
