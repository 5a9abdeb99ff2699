package com.belrerel.charge.home;

import android.os.Handler;
import android.os.Looper;

import com.belrerel.charge.R;
import com.belrerel.charge.base.BaseFragment;
import com.belrerel.charge.view.BatteryRecoveryBar;

/**
 * 电池修复: the recover tab. The battery bar runs its test, then its recovery, then shows the
 * recovered score.
 */
public class RecoverFragment extends BaseFragment {

    private BatteryRecoveryBar mRecoveryBar;
    private Handler handler = new Handler(Looper.getMainLooper());
    /** How long the tested percent shows before the recovery starts. */
    private static final int TEST_RESULT_DURATION = 1000;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recover;
    }

    @Override
    protected void initViewsAndEvents() {
        mRecoveryBar = getView().findViewById(R.id.battery_recovery_bar);
        mRecoveryBar.setBatteryStatus(BatteryRecoveryBar.RecoveryStatus.TEST);
        // The test animator starts on the next frame; the recovery waits past its end, so the
        // tested percent shows for TEST_RESULT_DURATION.
        long recovery = BatteryRecoveryBar.TEST_DURATION + TEST_RESULT_DURATION;
        step(BatteryRecoveryBar.RecoveryStatus.RECOVERYING, recovery);
        step(BatteryRecoveryBar.RecoveryStatus.RECOVERYED, recovery + BatteryRecoveryBar.RECOVERY_DURATION);
    }

    private void step(final BatteryRecoveryBar.RecoveryStatus status, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecoveryBar.setBatteryStatus(status);
            }
        }, delay);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }
}
