/*
 * Passes the context, and the layout attributes when inflated, to SwipeRefreshLayout and adds no
 * behaviour of its own.
 */
package com.ypyproductions.theme.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh container the list screens use.
 */
public class DBSwipeRefreshLayout extends SwipeRefreshLayout {

	public DBSwipeRefreshLayout(Context context) {
		super(context);
	}

	/**
	 * Layout inflation uses this constructor.
	 */
	public DBSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
