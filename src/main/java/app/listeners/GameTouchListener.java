/*
 * Makes the game's floating view draggable and snaps it to the nearest screen edge on release. A
 * touch that barely moves the view counts as a tap, which opens the menu. The down point and the
 * view's starting X are kept in GameActivity fields so that the later MOVE and UP events can use
 * them.
 */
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
			// Event coordinates are relative to the view. Because the view moves with the finger,
			// this down point stays a valid anchor for every later move.
			activity.downX = event.getX();
			activity.downY = event.getY();
			activity.downViewX = activity.floatView.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - activity.downX;
			float dy = event.getY() - activity.downY;

			float posXOri = activity.floatView.getX();
			float posYOri = activity.floatView.getY();
			int w = activity.floatView.getWidth();
			int h = activity.floatView.getHeight();

			float posX = posXOri + dx;
			// Clamped so the view stays fully on screen. For example, with screenWidth 1080, width
			// 150 and posX 1000, the right edge would be at 1150, which is past 1080, so X becomes
			// 930.
			if (posX + w > activity.screenWidth) {
				activity.floatView.setX(activity.screenWidth - w);
			} else if (posX <= 0) {
				activity.floatView.setX(0);
			} else {
				activity.floatView.setX(posX);
			}

			float posY = posYOri + dy;
			if (posY + h > activity.screenHeight) {
				activity.floatView.setY(activity.screenHeight - h);
			} else if (posY <= 0) {
				activity.floatView.setY(0);
			} else {
				activity.floatView.setY(posY);
			}

			return true;
		case MotionEvent.ACTION_UP:
			// The position before snapping, used for the tap test below.
			float curX = activity.floatView.getX();
			// 小控件距左边的距离
			float distLeft = activity.floatView.getX();
			// 小控件距右边的距离
			float distRight = activity.screenWidth - activity.floatView.getX();
			// 小控件距上边的距离
			float distTop = activity.floatView.getY();
			// 小控件距下边的距离
			float distBottom = activity.screenHeight
					- activity.floatView.getY();

			// After these two lines, distLeft holds the nearer horizontal distance and distTop the
			// nearer vertical one. Equality with distRight or distBottom therefore means that side
			// was nearer, and ties go to the right or the bottom.
			if (distLeft > distRight)
				distLeft = distRight;
			if (distTop > distBottom)
				distTop = distBottom;

			// 吸附到最近的边
			if (distLeft < distTop) {
				if (distLeft == distRight) {
					activity.floatView.setX(activity.screenWidth
							- activity.floatView.getWidth());
				} else {
					activity.floatView.setX(0);
				}
			} else {
				if (distTop == distBottom) {
					activity.floatView.setY(activity.screenHeight
							- activity.floatView.getHeight());
				} else {
					activity.floatView.setY(0);
				}
			}

			// One dp in pixels, rounded. At density 3.0 this is (int) 3.5, which is 3 px.
			int move = (int) (1 * activity.getResources().getDisplayMetrics().density + 0.5F);
			// Only horizontal movement is compared. Moving less than one dp counts as a tap: it
			// opens the menu and returns false, so the event is not consumed.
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
