/*
 * Builds a horizontal row of text tabs from a ViewPager's adapter and draws the selection line in
 * onDraw under the pager's current page. setViewPager must run after the pager has its adapter.
 * The strip listens to page changes for itself and passes each event on to the listener given
 * through setOnPageChangeListener.
 */
package com.belrerel.charge.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标签栏: one tab per page of a ViewPager, with a line under the selected one; a tap on a tab
 * selects its page.
 */
public class PagerSlidingTabStrip extends LinearLayout {

	private final Paint indicatorPaint = new Paint();
	private final int indicatorHeight;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegate;
	private int textColor = 0xFF666666;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// LinearLayout skips onDraw unless this flag is cleared, so without it the line would
		// never be drawn.
		setWillNotDraw(false);
		// 3 dp in pixels: at density 2 the line is 6 px tall.
		indicatorHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
		indicatorPaint.setColor(0xFF666666);
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A final copy is needed so each click listener keeps its own page index.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextColor(textColor);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Zero width with weight 1 gives every tab an equal share of the strip.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (delegate != null) {
					delegate.onPageScrolled(position, offset, offsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				// The redraw moves the line to the newly selected tab.
				invalidate();
				if (delegate != null) {
					delegate.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (delegate != null) {
					delegate.onPageScrollStateChanged(state);
				}
			}
		});
	}

	public void setTextColor(int color) {
		// Stored so tabs built by a later setViewPager get the same color.
		textColor = color;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(color);
		}
	}

	public void setIndicatorColor(int color) {
		indicatorPaint.setColor(color);
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Read at each page event, so it may be set before or after setViewPager.
		delegate = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pager == null || getChildCount() == 0) {
			return;
		}
		// The child index matches the page index because the tabs were added in adapter order.
		View tab = getChildAt(pager.getCurrentItem());
		canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(),
				indicatorPaint);
	}
}
