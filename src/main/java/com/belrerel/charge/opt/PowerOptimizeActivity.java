/*
 * Collects the installed non-system apps other than this one into mApps, which both the grid
 * adapter and the optimizing loop read. A tap on optimize starts a chain: optimizeNext removes the
 * first app, shows its icon, asks ActivityManager to kill its background processes, counts it and
 * refreshes the grid, then posts itself again after STEP_DELAY on the main handler. When mApps is
 * empty the chain ends in showResult, which reports the count times SAVE_MINUTES_PER_APP.
 * onDestroy drops the pending step so the chain stops with the activity.
 */
package com.belrerel.charge.opt;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.charge.R;
import com.belrerel.charge.base.BaseActivity;
import com.belrerel.charge.utils.ScreenUtil;
import com.belrerel.charge.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述： 省电优化: lists the installed apps that can run in the background, stops their background
 * processes one by one behind a rotating ring, then shows the standby time gained.
 */
public class PowerOptimizeActivity extends BaseActivity {

    /**
     * Standby minutes gained per stopped app, and the pause between two apps.
     */
    private static final int SAVE_MINUTES_PER_APP = 3;
    /**
     * Milliseconds between two apps; 20 apps take 20 × 500 = 10000 ms.
     */
    private static final long STEP_DELAY = 500;

    /**
     * These fields are filled by ButterKnife; each ID must exist in activity_power_optimize.
     */
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_rotate)
    ImageView imgRotate;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_dsc)
    LinearLayout llDsc;
    @BindView(R.id.tv_optimize)
    TextView tvOptimize;
    @BindView(R.id.grid)
    GridView grid;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.iv_opt_circle)
    ImageView mIvOptCircle;
    @BindView(R.id.tv_save_time)
    TextView tvSaveTime;
    @BindView(R.id.img_application)
    ImageView imgApplication;
    @BindView(R.id.tv_finish_save_time)
    TextView tvFinishSaveTime;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.sv_result)
    ScrollView svResult;
    @BindView(R.id.ll_result_ad_container)
    LinearLayout mLlAdContainer;
    @BindView(R.id.ll_result_ad)
    LinearLayout mLlResultAd;
    @BindView(R.id.tv_ad_title)
    TextView mTvAdTitle;
    @BindView(R.id.tv_save_tip)
    TextView mTvSaveTip;
    @BindView(R.id.fl_gdt_banner_container)
    FrameLayout mFlGdtBannerContainer;
    @BindView(R.id.fl_gdt_container)
    FrameLayout mFlGdtContainer;

    /**
     * Apps still to optimize; it shrinks as the loop runs, so the grid empties in step.
     */
    private final List<ApplicationInfo> mApps = new ArrayList<>();
    private AppAdapter mAdapter;
    /**
     * Apps already handled, the base of the result's minutes.
     */
    private int mOptimizedCount;
    /**
     * Stops a second tap from starting a second chain of steps.
     */
    private boolean isOptimizing;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_power_optimize;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setPaddingSmart(this, mRlTop);
        PackageManager pm = getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Keeps apps without FLAG_SYSTEM and leaves out this app itself.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !getPackageName().equals(info.packageName)) {
                mApps.add(info);
            }
        }
        mAdapter = new AppAdapter();
        grid.setAdapter(mAdapter);
        tvCount.setText(String.valueOf(mApps.size()));
        tvProgress.setText("个应用正在耗电");
        // Minutes promised before optimizing, e.g. 12 apps × 3 = 36 minutes.
        tvSaveTime.setText("优化后可延长待机 " + mApps.size() * SAVE_MINUTES_PER_APP + " 分钟");
    }

    @OnClick({R.id.img_back, R.id.tv_optimize})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_optimize:
                if (!isOptimizing) {
                    isOptimizing = true;
                    startOptimize();
                }
                break;
            default:
                break;
        }
    }

    private void startOptimize() {
        tvOptimize.setEnabled(false);
        tvOptimize.setText("正在优化...");
        llDsc.setVisibility(View.GONE);
        tvCount.setVisibility(View.GONE);
        imgApplication.setVisibility(View.VISIBLE);
        imgRotate.setVisibility(View.VISIBLE);
        // The rotation runs until showResult clears it.
        imgRotate.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
        optimizeNext();
    }

    /**
     * Stops the first app left in the grid, then takes the next after a pause; an empty grid shows
     * the result.
     */
    private void optimizeNext() {
        // An empty list at the start goes straight to the result with 0 minutes.
        if (mApps.isEmpty()) {
            showResult();
            return;
        }
        // Removing before notifying the adapter keeps the grid's count equal to mApps.
        ApplicationInfo info = mApps.remove(0);
        imgApplication.setImageDrawable(info.loadIcon(getPackageManager()));
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only that package's background processes to stop; the call needs the
        // kill-background-processes permission.
        am.killBackgroundProcesses(info.packageName);
        mOptimizedCount++;
        mAdapter.notifyDataSetChanged();
        tvProgress.setText("正在优化 " + info.loadLabel(getPackageManager()));
        // Posting instead of looping lets the UI draw each app in turn; onDestroy cancels the
        // pending step.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                optimizeNext();
            }
        }, STEP_DELAY);
    }

    private void showResult() {
        imgRotate.clearAnimation();
        rlTitle.setVisibility(View.GONE);
        grid.setVisibility(View.GONE);
        tvOptimize.setVisibility(View.GONE);
        // E.g. 12 optimized apps give 36 minutes, the same figure promised at the start.
        tvFinishSaveTime.setText(mOptimizedCount * SAVE_MINUTES_PER_APP + " 分钟");
        mTvSaveTip.setText("已优化 " + mOptimizedCount + " 个耗电应用，延长了待机时间");
        svResult.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The icons of the apps still to optimize.
     */
    private class AppAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mApps.size();
        }

        @Override
        public Object getItem(int position) {
            return mApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled ImageView; otherwise makes one 48dp square, converted to pixels.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                int size = ScreenUtil.dipTopx(PowerOptimizeActivity.this, 48);
                imageView = new ImageView(PowerOptimizeActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            // Loads the icon on each bind from the live mApps by position.
            imageView.setImageDrawable(mApps.get(position).loadIcon(getPackageManager()));
            return imageView;
        }
    }
}
