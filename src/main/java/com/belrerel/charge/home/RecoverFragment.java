package com.belrerel.charge.home;

import android.os.Handler;
import android.os.Looper;

import com.belrerel.charge.R;
import com.belrerel.charge.base.BaseFragment;
import com.belrerel.charge.view.BatteryRecoveryBar;

/**
 * 电池修复: the recover tab. The battery bar runs its test, then its recovery.
 */
public class RecoverFragment extends BaseFragment {

    private BatteryRecoveryBar mRecoveryBar;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recover;
    }

    @Override
    protected void initViewsAndEvents() {
        mRecoveryBar = getView().findViewById(R.id.battery_recovery_bar);
        mRecoveryBar.setBatteryStatus(BatteryRecoveryBar.RecoveryStatus.TEST);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecoveryBar.setBatteryStatus(BatteryRecoveryBar.RecoveryStatus.RECOVERYING);
            }
        }, BatteryRecoveryBar.TEST_DURATION);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }
}
