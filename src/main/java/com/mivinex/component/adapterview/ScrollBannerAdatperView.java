/*
 * Builds a full-width, auto-rotating banner. initViews attaches a BannerAdapter to the pager, adds
 * one indicator dot per item, and starts a main-thread handler loop that moves the pager forward
 * one page every INTERVAL_TIME milliseconds. A page-change listener maps the selected page back to
 * an item index and highlights the matching dot. Dots, rotation and the listener's show calls
 * happen only when there are at least two items. The root view is always sized to the screen width
 * at a 720:322 ratio.
 */
package com.mivinex.component.adapterview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivinex.component.R;
import com.mivinex.component.adapter.BannerAdapter;

public class ScrollBannerAdatperView extends BaseAdapterView {

    private ViewPager viewPager;
    private LinearLayout llDots;
    private BannerAdapter adapter;
    /**
     * Delay in milliseconds between automatic steps. The handler reads it on every step, so a
     * change through setIntervalTime takes effect from the next scheduled step.
     */
    public int INTERVAL_TIME = 3500;
    private ImageView[] dotViews;

    // Advances the banner by one page and schedules the next step
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            mHandler.sendEmptyMessageDelayed(0, INTERVAL_TIME);
        }
    };


    public ScrollBannerAdatperView(Context context, AdListener listener) {
        super(context, listener);
    }

    public void setIntervalTime(int time){
        this.INTERVAL_TIME = time;
    }

    @Override
    public void setLayoutId() {
        layoutId = R.layout.banner;
    }

    @Override
    public void initViews(View v) {
        viewPager = v.findViewById(R.id.viewPager);
        llDots = v.findViewById(R.id.ll_dots_component);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        adapter = new BannerAdapter(list, context, listener);
        viewPager.setAdapter(adapter);


        // A new show replaces the last one's loop.
        mHandler.removeMessages(0);
        // With zero or one item there are no dots, no rotation and no show callbacks; the single
        // page is just displayed.
        if (list.size() > 1) {
            dotViews = new ImageView[list.size()];
            float density = dm.density;
            // The dot size is 7dp rounded to the nearest pixel: at density 2.0, 7*2+0.5 = 14.5,
            // which casts to 14 px. The margin below truncates 4dp to 8 px.
            int width = (int) (7 * density + 0.5f);

            for (int i = 0; i < list.size(); i++) {
                if(context == null) return;
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams dotLP = new LinearLayout.LayoutParams(width, width);
                int margin = (int) (4 * density);
                dotLP.setMargins(margin, 0, margin, 0);
                imageView.setLayoutParams(dotLP);
                dotViews[i] = imageView;
                // The first dot starts selected to match the pager's starting item 0.
                if (i == 0) {
                    dotViews[i].setBackgroundResource(R.drawable.shape_selected_dot);
                } else {
                    dotViews[i].setBackgroundResource(R.drawable.shape_unselected_dot);
                }
                llDots.addView(dotViews[i]);
            }


            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The loop keeps adding one to the position, so positions can run past the
                    // item count; the modulo folds them back. With 3 items, position 7 selects dot
                    // 1.
                    int newPostion = position % list.size();
                    for (int i = 0; i < dotViews.length; i++) {
                        if (i == newPostion)
                            dotViews[i].setBackgroundResource(R.drawable.shape_selected_dot);
                        else dotViews[i].setBackgroundResource(R.drawable.shape_unselected_dot);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Starts the loop; each handled message schedules the next one, so it runs until its
            // messages are removed: when the pager leaves its window, until it is attached again.
            mHandler.sendEmptyMessageDelayed(0, INTERVAL_TIME);
            rotateWhileAttached(viewPager, mHandler, INTERVAL_TIME);
            // Each item is reported to the listener once per setup, not each time its page comes
            // round.
            if(listener != null){
                for(int i = 0; i < list.size(); i++){
                    listener.show(list.get(i));
                }
            }
        }
        // The height keeps a 720:322 ratio to the screen width: a 1080 px wide screen gives
        // 1080*322/720 = 483 px.
        int h = (int) (dm.widthPixels * 322.0 / 720);
        v.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, h));
    }

}
