/*
 * Close button of the reward web screen: it notifies adListener.onAdClose before finishing the
 * activity.
 */
package app.listeners;

import android.view.View;

import com.yk.e.activity.RewardWebActivity;

public final class RewardCloseClickListener implements View.OnClickListener {
	public final RewardWebActivity activity;
	
	public RewardCloseClickListener(RewardWebActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.adListener.onAdClose();
		activity.finish();
	}
}
