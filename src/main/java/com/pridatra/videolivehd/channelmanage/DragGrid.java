/*
 * Grid of items that the user can reorder by dragging. A touch-down records the touch point and
 * installs a long-click listener built from that event. startDrag then puts an enlarged,
 * translucent bitmap copy of the item in its own window above the screen. While the finger moves,
 * that window follows it, and reorderItems slides each cell between the original and the hovered
 * cell one slot toward the gap. On up or cancel the copy is removed and the adapter is marked as
 * dropped; position, size and offset fields are package-visible so the listener objects handed
 * this grid can read and set them.
 */
package com.pridatra.videolivehd.channelmanage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.pridatra.videolivehd.util.DensityUtil;

public class DragGrid extends GridView {

	public int downX;
	public int downY;
	public int currentX;
	public int currentY;
	/**
	 * Adapter position of the dragged item; while it is INVALID_POSITION, onTouchEvent does no
	 * drag handling.
	 */
	public int dragPosition;
	
	/**
	 * Cell under the finger, set while hovering in reorderItems and again on release in endDrag.
	 */
	int dropPosition ;

	private View dragImageView = null;
	ViewGroup dragParent = null;

	private WindowManager windowManager = null;
	private WindowManager.LayoutParams dragLayoutParams = null;

	int numColumns = 4;

	/**
	 * While true, finger moves still move the copy but start no new reorder animations.
	 */
	boolean isMoving = false;

	/**
	 * Applied to the bitmap's width and height for the floating copy, e.g. a 100 by 80 bitmap is
	 * shown at 120 by 96.
	 */
	private double dragScale = 1.2;

	private int animPosition;

	/**
	 * Gap between cells, given in dp and turned into pixels in init; reorderItems adds it to one
	 * cell's size.
	 */
	private int scaleOffsetX = 15;
	private int scaleOffsetY = 15;

	int itemWidth ;
	int itemHeight;

	String lastAnimationInfo;

	Vibrator vibrator;
	
	int downPosition;
	/**
	 * Distance from the finger to the copy's top-left corner, subtracted from screen coordinates
	 * so the copy keeps the same spot under the finger.
	 */
	int touchOffsetX;
	int touchOffsetY;

	public DragGrid(Context context) {
		super(context);
		this.init(context);
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public DragGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	public void init(Context context) {
		this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		this.scaleOffsetX = DensityUtil.dipToPx(context, this.scaleOffsetX);
		this.scaleOffsetY = DensityUtil.dipToPx(context, this.scaleOffsetY);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			this.downX = (int) ev.getX();
			this.downY = (int) ev.getY();
			this.currentX = (int) ev.getX();
			this.currentY = (int) ev.getY();
			// A new listener is built on each down so it carries that event's coordinates when a
			// long press starts a drag.
			this.setLongClickListener(ev);
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a floating copy or a valid dragged item, the grid behaves like a plain GridView.
		if (this.dragImageView == null || this.dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}

		boolean handled = super.onTouchEvent(ev);

		int x = (int) ev.getX();
		int y = (int) ev.getY();

		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			this.downX = (int) ev.getX();
			this.currentX = (int) ev.getX();
			this.downY = (int) ev.getY();
			this.currentY = (int) ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			// Raw coordinates are screen-based, matching the overlay window's x and y, while x and
			// y stay in grid coordinates for hit testing.
			this.moveDragView(x, y, (int) ev.getRawX(), (int) ev.getRawY());

			if (this.isMoving == false) {
				this.reorderItems(x, y);
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			this.removeDragView();
			this.endDrag(x, y);
			this.requestDisallowInterceptTouchEvent(false);
			break;
		}

		return handled;
	}

	private void moveDragView(int x, int y, int rawX, int rawY) {
		if (this.dragImageView != null) {
			this.dragLayoutParams.alpha = 0.6f;
			this.dragLayoutParams.x = rawX - this.touchOffsetX;
			this.dragLayoutParams.y = rawY - this.touchOffsetY;
			this.windowManager.updateViewLayout(this.dragImageView, this.dragLayoutParams);
		}
	}

	private void endDrag(int x, int y) {
		// pointToPosition gives INVALID_POSITION when the release point is not over an item.
		this.dropPosition = this.pointToPosition(x, y);

		DragGridAdapter adapter = (DragGridAdapter) this.getAdapter();
		adapter.setDropped(true);
		adapter.notifyDataSetChanged();
	}

	public void setLongClickListener(MotionEvent ev) {
		this.setOnItemLongClickListener(new LongClickListener(this, ev));
	}

	public void startDrag(Bitmap bm, int x, int y) {
		this.removeDragView();

		this.dragLayoutParams = new WindowManager.LayoutParams();
		this.dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		this.dragLayoutParams.x = x - this.touchOffsetX;
		this.dragLayoutParams.y = y - this.touchOffsetY;
		this.dragLayoutParams.width = (int) (this.dragScale * bm.getWidth());
		this.dragLayoutParams.height = (int) (this.dragScale * bm.getHeight());
		// Not focusable and not touchable, so touches keep reaching the grid underneath; the
		// screen stays on during the drag.
		this.dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		this.dragLayoutParams.format = PixelFormat.TRANSLUCENT;
		this.dragLayoutParams.windowAnimations = 0;

		ImageView iv = new ImageView(this.getContext());
		iv.setImageBitmap(bm);

		this.windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
		this.windowManager.addView(iv, this.dragLayoutParams);

		this.dragImageView = iv;
	}

	private void removeDragView() {
		if (this.dragImageView != null) {
			this.windowManager.removeView(this.dragImageView);
			this.dragImageView = null;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a measure spec hold the mode, so MAX_VALUE shifted right by two is
		// the largest size it can carry; with AT_MOST the grid measures as tall as all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	final void startDragAt() {
		DragGridAdapter dragGridAdapter = (DragGridAdapter) this.getAdapter();
		dragGridAdapter.setDropped(false);
	}

	public Animation createMoveAnimation(float startX, float startY) {
		// Moves from the view's own place to startX and startY, in multiples of its own width and
		// height; fill-after keeps it there once the 300 ms run ends.
		TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, startX, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, startY);
		trans.setFillAfter(true);
		trans.setDuration(300);
		return trans;
	}

	public void reorderItems(int x, int y) {
		int tempPosition = this.pointToPosition(x, y);

		if (tempPosition != INVALID_POSITION && tempPosition != this.dragPosition) {
			this.dropPosition = tempPosition;
		} else {
			return;
		}

		// Offsets are always counted from the cell where the drag began.
		if (this.dragPosition != this.downPosition) {
			this.dragPosition = this.downPosition;
		}

		int offset = 0;
		if ((this.dragPosition == this.downPosition) || (this.dragPosition != this.downPosition && this.dragPosition != this.dropPosition)) {
			offset = this.dropPosition - this.dragPosition;
		}
		if (offset == 0) {
			return;
		}

		// Every cell after the dragged one up to and including the hovered one moves one slot
		// toward the gap.
		int absOffset = Math.abs(offset);
		int movePosition = this.dragPosition;

		if (tempPosition == movePosition) {
			return;
		}
		ViewGroup moveViewGroup = (ViewGroup) this.getChildAt(movePosition);
		moveViewGroup.setVisibility(View.INVISIBLE);

		// One step in units of the cell's own size: with a 100 px cell and a 30 px gap, xValue is
		// 1.3.
		float xValue = ((float) this.scaleOffsetX / this.itemWidth) + 1;
		float yValue = ((float) this.scaleOffsetY / this.itemHeight) + 1;
		Log.d("x_vlaue", "x_vlaue = " + xValue);

		Animation animation = null;
		for (int i = 0; i < absOffset; i++) {

			float startX = 0.0f;
			float startY = 0.0f;

			if (offset > 0) {
				this.animPosition = movePosition + i + 1;

				// With 4 columns and a drag from 1 to 6, cells 2 and 3 share row 0 and move left
				// one step; cell 4 opens row 1 and moves right three steps and up one row to the
				// end of row 0; cells 5 and 6 move left.
				if ((movePosition / this.numColumns) == (this.animPosition / this.numColumns)) {
					startX = -xValue;
					startY = 0;
				} else if (this.animPosition % this.numColumns == 0) {
					startX = 3 * xValue;
					startY = -yValue;
				} else {
					startX = -xValue;
					startY = 0;
				}
			} else {
				// Dragging backwards mirrors this: a cell ending a row moves left three steps and
				// down one row to the start of the next row, and the others move right.
				this.animPosition = movePosition - i - 1;

				if ((movePosition / this.numColumns) == (this.animPosition / this.numColumns)) {
					startX = xValue;
					startY = 0;
				} else if ((this.animPosition + 1) % this.numColumns == 0) {
					startX = -3 * xValue;
					startY = yValue;
				} else {
					startX = xValue;
					startY = 0;
				}
			}

			ViewGroup moveView = (ViewGroup) this.getChildAt(this.animPosition);
			animation = this.createMoveAnimation(startX, startY);
			moveView.startAnimation(animation);
			if (this.animPosition == this.dropPosition) {
				this.lastAnimationInfo = animation.toString();
			}
			animation.setAnimationListener(new AnimationEndListener(this));
		}
	}
}
