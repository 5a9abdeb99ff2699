package com.mivinex.component.adapterview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivinex.component.R;
import com.mivinex.component.adapter.BigAdapter;
import com.mivinex.component.bean.FoundBean;

public class BigAdapterView extends BaseAdapterView {
    private TextView tvTitle;
    private TextView tvName, tvDsc;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    /**
     * Carousel interval in milliseconds. A new value takes effect when the next message is
     * scheduled.
     */
    public int INTERVAL_TIME = 3500;//广告轮播间隔时间（单位毫秒）

    public void setIntervalTime(int millisecond) {
        INTERVAL_TIME = millisecond;
    }

    /**
     * Each message moves one page forward and schedules the next, so once started the loop keeps
     * running until its messages are removed (a new show, or the pager leaving its window).
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The page index only grows. Elsewhere positions are mapped onto the list with modulo.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            mHandler.sendEmptyMessageDelayed(0, INTERVAL_TIME);
        }
    };

    public BigAdapterView(Context context, AdListener listener) {
        super(context, listener);
    }

    @Override
    public void setLayoutId() {
        layoutId = R.layout.layout_big_ad;

    }

    @Override
    public void initViews(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvName = view.findViewById(R.id.tv_name);
        tvDsc = view.findViewById(R.id.tv_dsc);
        viewPager = view.findViewById(R.id.viewPager);
        // A tap on the description reports the item on the current page.
        tvDsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                // Maps the pager position to a list index. With 3 items, page 7 is item 1.
                FoundBean info = list.get(position % list.size());
                if (listener != null) {
                    listener.click(info, v);
                }
            }
        });
        adapter = new BigAdapter(list, context, listener);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvName.setText(list.get(position % list.size()).getName());
                String dsc = list.get(position % list.size()).getDsc();
                // A null or empty description hides the line instead of leaving a blank gap.
                if (dsc == null || dsc.equals("")) {
                    tvDsc.setVisibility(View.GONE);
                } else {
                    tvDsc.setText(list.get(position % list.size()).getDsc());
                    tvDsc.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // onPageSelected does not fire for the first page, so its text is set here. An empty list
        // leaves the name as it is and hides the description.
        if (list.size() > 0) {
            tvName.setText(list.get(0).getName());
        }
        String dsc = list.size() > 0 ? list.get(0).getDsc() : null;
        if (dsc == null || dsc.equals("")) {
            tvDsc.setVisibility(View.GONE);
        } else {
            tvDsc.setText(list.get(0).getDsc());
            tvDsc.setVisibility(View.VISIBLE);
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Auto-scroll starts only when there is more than one item to rotate. A new show replaces
        // the last one's loop, and the loop runs only while the pager is attached to a window.
        mHandler.removeMessages(0);
        if (list.size() > 1) {
            mHandler.sendEmptyMessageDelayed(0, INTERVAL_TIME);
            rotateWhileAttached(viewPager, mHandler, INTERVAL_TIME);
        }
        // show is reported once for every item when the block is built, not each time a page
        // appears.
        if (listener != null) {
            for (int i = 0; i < list.size(); i++) {
                listener.show(list.get(i));
            }
        }
    }


}
