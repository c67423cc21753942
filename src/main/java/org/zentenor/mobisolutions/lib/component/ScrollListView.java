/*
 * Extends ListView to call a registered callback when its last row is on screen. The constructor
 * makes the view its own scroll listener, so any other setOnScrollListener call would replace it
 * and silence the callback.
 */
package org.zentenor.mobisolutions.lib.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView qui previent quand on arrive a la derniere ligne (chargement de la page suivante)
 */
public class ScrollListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnBottomReachedListener {
		void onBottomReached(int visibleItemCount);
	}

	OnBottomReachedListener onBottomReachedListener;

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
		this.onBottomReachedListener = onBottomReachedListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, with 5 of 25 rows shown from row 20, 20 + 5 >= 25, so it fires. It fires
		// again on each onScroll call while the bottom stays visible, and never while the list is
		// empty.
		if (onBottomReachedListener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount)
			onBottomReachedListener.onBottomReached(visibleItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
