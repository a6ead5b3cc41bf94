package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.yk.e.activity.GameActivity;

public final class GameTouchListener implements View.OnTouchListener {
	public final GameActivity activity;
	
	public GameTouchListener(GameActivity a) {
		this.activity = a;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.downX = event.getX();
			activity.downY = event.getY();
			activity.downViewX = activity.floatView.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			float x2 = event.getX() - activity.downX;
			float y2 = event.getY() - activity.downY;

			float posXOri = activity.floatView.getX();
			float posYOri = activity.floatView.getY();
			int w = activity.floatView.getWidth();
			int h = activity.floatView.getHeight();

			float posX = posXOri + x2;
			if (posX + w > activity.screenWidth) {
				activity.floatView.setX(activity.screenWidth - w);
			} else if (posX <= 0) {
				activity.floatView.setX(0);
			} else {
				activity.floatView.setX(posX);
			}

			float posY = posYOri + y2;
			if (posY + h > activity.screenHeight) {
				activity.floatView.setY(activity.screenHeight - h);
			} else if (posY <= 0) {
				activity.floatView.setY(0);
			} else {
				activity.floatView.setY(posY);
			}

			return true;
		case MotionEvent.ACTION_UP:
			float curX = activity.floatView.getX();
			// 小控件距左边的距离
			float scareX = activity.floatView.getX();
			// 小控件距右边的距离
			float scareRX = activity.screenWidth - activity.floatView.getX();
			// 小控件距上边的距离
			float scaleY = activity.floatView.getY();
			// 小控件距下边的距离
			float scaleRY = activity.screenHeight
					- activity.floatView.getY();

			if (scareX > scareRX)
				scareX = scareRX;
			if (scaleY > scaleRY)
				scaleY = scaleRY;

			// 吸附到最近的边
			if (scareX < scaleY) {
				if (scareX == scareRX) {
					activity.floatView.setX(activity.screenWidth
							- activity.floatView.getWidth());
				} else {
					activity.floatView.setX(0);
				}
			} else {
				if (scaleY == scaleRY) {
					activity.floatView.setY(activity.screenHeight
							- activity.floatView.getHeight());
				} else {
					activity.floatView.setY(0);
				}
			}

			int move = (int) (1 * activity.getResources().getDisplayMetrics().density + 0.5F);
			if (activity.downViewX > curX - move
					&& activity.downViewX < curX + move) {
				GameActivity.showMenu(activity, false);
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
}
