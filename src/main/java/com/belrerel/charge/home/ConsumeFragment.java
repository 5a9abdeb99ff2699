/*
 * Shows the discharging view of the battery screen: a wave progress ring, the percentage, and a
 * remaining-time text. It observes the activity-scoped BatteryViewModel, so it gets the same
 * battery events that HomeFragment uses to decide whether this child is visible. Each event
 * updates the ring, then the time text, then stores the percent before setView reads it to pick
 * the low or normal look. Clicks either open the power optimise screen or post a slide-menu event
 * on the default EventBus.
 */
package com.belrerel.charge.home;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.charge.R;
import com.belrerel.charge.base.BaseFragment;
import com.belrerel.charge.event.BatteryChangeEvent;
import com.belrerel.charge.event.SlideMenuClickEvent;
import com.belrerel.charge.home.viewmodel.BatteryViewModel;
import com.belrerel.charge.opt.PowerOptimizeActivity;
import com.belrerel.charge.utils.StatusBarUtil;
import com.belrerel.charge.view.progress.WaveProgress;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述： 放电页面
 */
public class ConsumeFragment extends BaseFragment {
    @BindView(R.id.wave_progress)
    WaveProgress mWaveProgress;
    @BindView(R.id.tv_percent)
    TextView mTvPercent;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.rl_consume)
    RelativeLayout mRlConsume;
    @BindView(R.id.tv_opt)
    TextView mTvOpt;

    private BatteryViewModel mBatteryViewModel;
    @BindView(R.id.rl_top_title)
    RelativeLayout mRlTop;

    /**
     * Last percent received from the ViewModel; it stays 0 until the first event and is only read
     * by setView.
     */
    private int batteryPercent;

    public ConsumeFragment() {
    }

    /**
     * Arguments are an empty Bundle; nothing in this class reads them.
     */
    public static ConsumeFragment newInstance() {
        ConsumeFragment fragment = new ConsumeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_consume;
    }

    @OnClick({R.id.tv_opt, R.id.rl_slide_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_opt:
                // Opens PowerOptimizeActivity through the base class helper.
                readyGo(PowerOptimizeActivity.class);
                break;
            case R.id.rl_slide_menu:
                EventBus.getDefault().post(new SlideMenuClickEvent());
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViewsAndEvents() {
        //设置状态栏
        StatusBarUtil.setPaddingSmart(getContext(), mRlTop);

        // Scoped to the activity, not this fragment, so the event stream is shared with the parent
        // HomeFragment.
        mBatteryViewModel = ViewModelProviders.of(getActivity()).get(BatteryViewModel.class);
        mBatteryViewModel.getBatteryChangeEventMutableLiveData().observe(this, new Observer<BatteryChangeEvent>() {
            @Override
            public void onChanged(@Nullable BatteryChangeEvent batteryChangeEvent) {
                mWaveProgress.setValue(batteryChangeEvent.getPercent());
                setTime(getTime(batteryChangeEvent.getPercent()));
                // Must be stored before setView, which reads the field rather than the event.
                batteryPercent = batteryChangeEvent.getPercent();
                setView();
            }
        });
    }

    private void setView() {
        // At 20 percent or below the low background is used and the optimise button is set
        // selected; 21 and up restore the normal colours.
        if (batteryPercent <= 20) {
            mRlConsume.setBackgroundResource(R.drawable.bg_consume_low);
            mTvOpt.setSelected(true);
            mWaveProgress.setBgCircleColor(Color.parseColor("#66DDDDDD"));
            mWaveProgress.setCircleColor(Color.parseColor("#66DDDDDD"));
        } else {
            mRlConsume.setBackgroundResource(R.drawable.bg_consume);
            mTvOpt.setSelected(false);
            mWaveProgress.setBgCircleColor(Color.parseColor("#4dbba5"));
            mWaveProgress.setCircleColor(Color.parseColor("#4dbba5"));
        }

        mTvPercent.setText(batteryPercent + "%");
    }


    /**
     * Estimated minutes left: a random s in 0..29 gives 900 to 1161 minutes at full charge, scaled
     * by percent; e.g. s = 10, percent = 50 gives (900 + 90) * 50 / 100 = 495. The value changes
     * on every event even if the percent does not.
     */
    private int getTime(int percent) {
        int s = (int) (0 + Math.random() * 30);
        return (int) (((900 + s * 9) * percent) / 100.0);
    }

    /**
     * Splits minutes into hours and minutes, e.g. 495 becomes "8 小时 15 分钟", with both numbers
     * enlarged to 33dp.
     */
    private void setTime(int time) {
        String h = time / 60 + "";
        String m = time % 60 + "";
        String s = h + " 小时 " + m + " 分钟";
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf(s);

        AbsoluteSizeSpan span = new AbsoluteSizeSpan(33, true);
        builder.setSpan(span, 0, h.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(33, true);
        // The text always ends in " 分钟", three characters, so the minute digits end three before
        // the end; for "8 小时 15 分钟" this spans "15".
        builder.setSpan(span2, builder.length() - 3 - m.length(), builder.length() - 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTime.setText(builder);
    }
}
