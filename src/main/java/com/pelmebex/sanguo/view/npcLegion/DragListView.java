package com.pelmebex.sanguo.view.npcLegion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * List of team members the leader can reorder: a row dragged up or down and let go is handed to
 * the DropListener with its old and new positions. Without a listener, or when dragging is not
 * allowed, it is a plain list.
 */
public class DragListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener _dropListener = null;
	private boolean _canDrag = false;
	/**
	 * INVALID_POSITION when the press did not land on a row; a drag then never starts.
	 */
	private int _dragFrom = INVALID_POSITION;
	private float _downY;
	private boolean _dragging = false;
	/**
	 * The platform's minimum movement, in pixels scaled for the screen, before a move counts as a
	 * drag.
	 */
	private final int _touchSlop;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Both are needed: a listener with canDrag false still gives a plain list.
	 */
	public void setDropListener(DropListener l, boolean canDrag) {
		_dropListener = l;
		_canDrag = canDrag;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (_dropListener != null && _canDrag) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				_dragFrom = pointToPosition((int) ev.getX(), (int) ev.getY());
				_downY = ev.getY();
				_dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// A move past the touch slop from a row starts the drag; a tap still reaches the
				// row's own buttons.
				if (_dragFrom != INVALID_POSITION && Math.abs(ev.getY() - _downY) > _touchSlop) {
					_dragging = true;
					// Returning true takes the gesture from the child rows; the rest of it comes
					// to onTouchEvent.
					return true;
				}
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (_dragging) {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_UP) {
				_dragging = false;
				int to = pointToPosition((int) ev.getX(), (int) ev.getY());
				// Let go above the first row or below the last one: the row goes to that end.
				if (to == INVALID_POSITION) {
					// With an empty list getCount() - 1 is -1, and the check below then skips the
					// drop.
					to = ev.getY() < _downY ? 0 : getCount() - 1;
				}
				if (_dropListener != null && to >= 0) {
					_dropListener.drop(_dragFrom, to);
				}
			} else if (action == MotionEvent.ACTION_CANCEL) {
				_dragging = false;
			}
			// Every event is consumed while dragging, so the list does not scroll under the drag.
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
