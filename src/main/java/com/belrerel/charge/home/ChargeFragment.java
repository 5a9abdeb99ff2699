/*
 * Runs the battery charging screen. It watches battery percent and plug events from an
 * activity-scoped BatteryViewModel to drive the charge bar, the remaining-time text and a
 * three-stage indicator, and receives the same event types over EventBus to keep the shared static
 * batteryStatus. Wifi, bluetooth, GPS and brightness states are captured once in initData so that
 * leaving accelerated mode can put them back. A step walk driven by mHandler goes through listItem
 * with 1.5 s pauses, applying or undoing each setting, and ends in endAccelerateProgress.
 */
package com.belrerel.charge.home;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.charge.R;
import com.belrerel.charge.base.BaseFragment;
import com.belrerel.charge.event.BatteryChangeEvent;
import com.belrerel.charge.event.BatteryConnectEvent;
import com.belrerel.charge.event.SlideMenuClickEvent;
import com.belrerel.charge.home.viewmodel.BatteryViewModel;
import com.belrerel.charge.info.AccelerateItem;
import com.belrerel.charge.info.BatteryStatus;
import com.belrerel.charge.utils.BatteryUtils;
import com.belrerel.charge.utils.BluetoothUtil;
import com.belrerel.charge.utils.BrightnessUtil;
import com.belrerel.charge.utils.GpsUtil;
import com.belrerel.charge.utils.ScreenUtil;
import com.belrerel.charge.utils.StatusBarUtil;
import com.belrerel.charge.utils.WifiUtil;
import com.belrerel.charge.view.BatteryChargeBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeFragment extends BaseFragment {

    @BindView(R.id.rl_top_title)
    RelativeLayout mRlTop;



    @BindView(R.id.iv_quick_charge)
    ImageView mIvQuickCharge;

    @BindView(R.id.view_quick_charge)
    View viewQuickCharge;




    @BindView(R.id.iv_charge_step2)
    ImageView mIvChargeStep2;
    @BindView(R.id.view_charge_step2)
    View viewChargeStep2;
    @BindView(R.id.iv_charge_over)
    ImageView mIvChargeOver;
    @BindView(R.id.view_charge_over)
    View viewChargeOver;
    @BindView(R.id.tv_quick_charge)
    TextView mTvQuichCharge;
    @BindView(R.id.tv_charge_step2)
    TextView mTvChargeStep2;
    @BindView(R.id.tv_charge_over)
    TextView mTvChargeOver;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_charge_btn)
    TextView mTvQuichChargeState;
    @BindView(R.id.batteryChargeBar)
    BatteryChargeBar batteryChargeBar;

    private BatteryViewModel batteryViewModel;

    /**
     * Flipped only by the charge button; it decides whether the next click returns to the normal
     * display or switches to the quick display.
     */
    private boolean isQuickCharge;
    @BindView(R.id.tv_charge_tip)
    TextView mTvChargeTip;

    /**
     * Queue of steps walked by startAccelerateAnimation. Failed steps are removed during the walk,
     * and stopAccelerateAnimation clears and rebuilds it.
     */
    private List<AccelerateItem> listItem=new ArrayList<>();

    /**
     * This field and the four after it are snapshots taken in initData. Restore steps and the
     * unplug handler read them, not the live system values.
     */
    private boolean isGpsOpen;
    private boolean isBluetoothOpen;
    private boolean isWifiOpen;
    private int brightness;
    private int brightnessMode;
    /**
     * Message code that getQuickChargeAnim sends 1200 ms after its animation ends; the handler
     * from iniHandler matches it.
     */
    public static final int DISMISS_CHARGE_TIP = 2;
    private Handler mHandler;
    private Dialog mDialog;
    /**
     * Static, so every instance and any class can read it without a fragment. Status codes used
     * here: 0 when unplugged or discharging, 1 when plugged, charging or full, 3 after an
     * accelerate walk ends, and getBatteryChange also tests for 2.
     */
    public static BatteryStatus batteryStatus = new BatteryStatus();
    /**
     * Stays true until the first BatteryChangeEvent. It blocks the full-charge restore on that
     * first event and marks when to capture initBatteryPercent.
     */
    private boolean isFirstTime=true;
    private int initBatteryPercent;
    /**
     * Minutes. It starts at 0, is set on each plug event and is reused by resetChargeView and
     * quickCharge.
     */
    private int chargeRemainTime = 0;
    /**
     * Set by endAccelerateProgress. The GPS dialog buttons read it to decide whether to show the
     * quick-charge tip after closing.
     */
    private boolean isQuickChargeMode;
    private Dialog mGpsTipDialog;
    /**
     * One-shot flag for this instance, so repeated 100% events show the full-charge dialog only
     * once.
     */
    private boolean isShowChargeOverTip;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_charge;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setPaddingSmart(getContext(), mRlTop);

        // Paired with unregister in onDestroyView. The subscriber methods below touch views, so
        // registration waits until the views are bound.
        EventBus.getDefault().register(this);
        // The handler exists before anything can post to it. initView then shows the normal state
        // while chargeRemainTime is still 0, so the time reads 0 hours 0 minutes until a plug
        // event arrives.
        iniHandler();
        initView();
        initData();
    }


    public void onResume() {
        super.onResume();
    }

    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Drops pending accelerate steps; a new view makes a new handler.
        mHandler.removeCallbacksAndMessages(null);
    }
    /**
     * The ViewModel is scoped to the activity, so other fragments of that activity share the same
     * LiveData. Both observers are tied to this fragment's lifecycle.
     */
    private void initData(){
        isGpsOpen = GpsUtil.isGPSOpen(getContext());
        isBluetoothOpen = BluetoothUtil.isBluetoothOpen(getContext());
        isWifiOpen = WifiUtil.isWifiOpen(getContext());
        brightness =BrightnessUtil.getSystemBrightness(getContext());
        brightnessMode = BrightnessUtil.getSystemBrightnessMode(getContext());
        batteryViewModel = ViewModelProviders.of(getActivity()).get(BatteryViewModel.class);
        batteryViewModel.getBatteryChangeEventMutableLiveData().observe(this, new Observer<BatteryChangeEvent>() {
            @Override
            public void onChanged(@Nullable BatteryChangeEvent batteryChangeEvent) {
                batteryChargeBar.setBatteryPercent(batteryChangeEvent.getPercent());
                // Each 100% reading calls chargeOver again, but the dialog is guarded inside
                // showChargeOverTip.
                if (batteryChangeEvent.getPercent()==100){
                    showChargeOverTip();
                    chargeOver();
                }
            }
        });
        batteryViewModel.getBatteryConnectEventMutableLiveData().observe(this, new Observer<BatteryConnectEvent>() {
            @Override
            public void onChanged(@Nullable BatteryConnectEvent batteryConnectEvent) {
                if (batteryConnectEvent.isConnected()){
                    // The estimate is kept in the field so the normal and quick displays can both
                    // derive their text from it.
                    chargeRemainTime = BatteryUtils.getChargeRemainTime(batteryConnectEvent.getConncectType(),batteryConnectEvent.getPercent());
                    setTime(chargeRemainTime);


                }else {
                    resetChargeView();
                }

            }
        });
    }

    /**
     * Keeps a single Dialog and sets its content and close handlers inside the flag check, so the
     * content is built only once per instance.
     */
    private void showChargeOverTip() {
        if(!isShowChargeOverTip){
            if (mDialog == null) {
                mDialog = new Dialog(getContext(), R.style.DialogTheme);
            }
            mDialog.setContentView(R.layout.dialog_charge_over_tip);
            mDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void
                onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
            isShowChargeOverTip = true;
        }

    }

    private void initView() {
        resetChargeView();
    }


    /**
     * Puts the indicator back into normal charging. Only the first stage label is selected and its
     * icon spins with the normal rotation. The other two icons are hidden with their animations
     * cleared, and the time shows the full chargeRemainTime. chargeOver builds on this state.
     */
    private void resetChargeView() {
        viewQuickCharge.setSelected(false);
        viewChargeStep2.setSelected(false);
        viewChargeOver.setSelected(false);
        mTvQuichCharge.setSelected(true);
        mIvQuickCharge.setVisibility(View.VISIBLE);
        // Clears first so the faster rotation started by quickCharge is replaced, not layered.
        mIvQuickCharge.clearAnimation();
        mIvQuickCharge.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
        mTvQuichCharge.setText("正常充电");
        mIvChargeStep2.setVisibility(View.GONE);
        mIvChargeStep2.clearAnimation();
        mIvChargeOver.setVisibility(View.GONE);
        mIvChargeOver.clearAnimation();
        mTvQuichChargeState.setText("开启充电加速");
        setTime(chargeRemainTime);
        mTvChargeTip.setText("正在充电，预计需要");

    }


    /**
     * Example: chargeRemainTime 125 gives 125*0.8 = 100.0, and the int cast makes that 100, shown
     * as 1 hour 40 minutes. Fractions are truncated, so 7 becomes 5.
     */
    private void quickCharge() {

        viewQuickCharge.setSelected(true);
        mIvQuickCharge.setVisibility(View.VISIBLE);
        mIvQuickCharge.clearAnimation();
        mIvQuickCharge.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_quick));
        mTvQuichCharge.setSelected(true);
        mTvQuichCharge.setText("快速充电");
        mTvQuichChargeState.setText("关闭充电加速");
        setTime((int) (chargeRemainTime*0.8));
        mTvChargeTip.setText("正在加速充电，预计需要");
    }



    /**
     * The reset runs first so any quick-charge visuals and text are dropped before the final stage
     * is marked and the time is set to 0.
     */
    private void chargeOver() {
        resetChargeView();

        mTvChargeOver.setSelected(true);
        viewChargeOver.setSelected(true);
        mIvChargeOver.setVisibility(View.VISIBLE);
        mIvChargeOver.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
        mTvQuichChargeState.setText("充电已完成");
        setTime(0);
    }

    private void iniHandler() {
        // Bound to the main looper, so messages and the delayed accelerate steps run on the UI
        // thread, where the view and setting calls must happen.
        mHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DISMISS_CHARGE_TIP:
                        break;
                }
            }
        };
    }


    public void changeTab() {
    }

    /**
     * Delivered on the main thread. Readings are copied into batteryStatus, then the platform
     * status is mapped. While charging, the status is only raised to 1, so a stored 2 or 3 is
     * kept. At 100% after the first event with status 2, stopAccelerateAnimation runs its restore
     * walk.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBatteryChange(BatteryChangeEvent event) {
        batteryStatus.setPowerPercent(event.getPercent());
        batteryStatus.setVoltage(event.getBatteryVoltage());
        batteryStatus.setHealth(event.getBatteryHealth());
        batteryStatus.setTemp(event.getBatteryTem());
        switch (event.getStatus()){
            case BatteryManager.BATTERY_STATUS_CHARGING:
                if(batteryStatus.getStatus() < 1){
                    batteryStatus.setStatus(1);
                }
                if(batteryStatus.getPowerPercent() == 100 && !isFirstTime) {
                    if (batteryStatus.getStatus() == 2) {
                        stopAccelerateAnimation();
                    }
                }
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                batteryStatus.setStatus(0);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                batteryStatus.setStatus(1);
                break;
            default:
                break;
        }

        if (isFirstTime){
            initBatteryPercent = event.getPercent();
            isFirstTime=false;
        }

        refreshBatteryView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectedChange(BatteryConnectEvent event){
        if (event.isConnected()) {
            batteryStatus.setStatus(1);
        }
        else {
            // Status 3 means accelerated charging: restore the settings it changed
            if(batteryStatus.getStatus()==3){
                if (isWifiOpen){
                    WifiUtil.openWifi(getContext());
                }
                if (isBluetoothOpen){
                    BluetoothUtil.openBluetooth(getContext());
                }
                // Example: a snapshot with mode 0 and brightness 0 skips this. Mode 1, or any
                // positive value, rewrites the saved brightness and mode.
                if (brightnessMode==1||brightness>0){
                    BrightnessUtil.saveBrightness(getActivity(),brightness,brightnessMode);
                }
            }

            batteryStatus.setStatus(0);
        }
        batteryStatus.setConnectType(event.getConncectType());
        refreshBatteryView();
    }


    private void showQuickChargeTip() {
    }

    private void refreshBatteryView() {
    }


    /**
     * Turns minutes into hour and minute numbers, each enlarged to 33 dip. Example: 125 gives "2
     * 小时 5 分钟", 9 chars long. The hour span is 0..1. The minute span ends at 9-3 = 6 and starts at
     * 6-1 = 5, which covers "5".
     */
    private void setTime(int time) {
        String hour = time/60+"";
        String minute = time%60+"";
        String content = hour+" 小时 "+minute+" 分钟";
        SpannableStringBuilder spannableStringBuilder = SpannableStringBuilder.valueOf(content);

        AbsoluteSizeSpan sizeSpanHour = new AbsoluteSizeSpan(33,true);
        spannableStringBuilder.setSpan(sizeSpanHour,0,hour.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpanMinute = new AbsoluteSizeSpan(33,true);
        // The last 3 chars are the space and the two-character minute unit, so the minute digits
        // end just before them.
        spannableStringBuilder.setSpan(sizeSpanMinute,spannableStringBuilder.length()-3-minute.length(),spannableStringBuilder.length()-3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTime.setText(spannableStringBuilder);

    }
    /**
     * Both ids are wired through ChargeFragment_ViewBinding. The slide-menu tap is only posted as
     * an event. The charge button switches only the display and flag; it does not touch listItem
     * or the settings.
     */
    @OnClick({R.id.rl_slide_menu,R.id.tv_charge_btn})
    public void onViewClicked(View view){
       switch (view.getId()){
           case R.id.rl_slide_menu:
                EventBus.getDefault().post(new SlideMenuClickEvent());
                break;
           case R.id.tv_charge_btn:
               if (isQuickCharge){
                   resetChargeView();
                   isQuickCharge=false;
               }else {
                   isQuickCharge=true;
                   quickCharge();
               }
               break;
       }
    }


    /**
     * Loads the bottom_in animation. When it ends, DISMISS_CHARGE_TIP is queued after 1200 ms.
     */
    private Animation getQuickChargeAnim() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHandler.sendEmptyMessageDelayed(DISMISS_CHARGE_TIP, 1200);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return animation;

    }
    /**
     * Recursive walk. A position past the last item ends the walk through endAccelerateProgress.
     * isAccelerare true turns wifi and bluetooth off and dims the screen; false restores the
     * snapshot values. GPS is never switched here: a dialog points the user to settings and
     * successed stays true. Items of type 4 match no case and only add the pause.
     */
    private void startAccelerateAnimation(final int position,  final boolean isAccelerare) {
        if (listItem.size() - 1 >= position) {

            boolean successed = true;
            // Item types: 0 wifi, 1 bluetooth, 2 brightness, 3 GPS
            switch (listItem.get(position).getItem()) {
                case 0:

                    if (isAccelerare) {
                        successed = WifiUtil.closeWifi(getContext());
                    } else {
                        successed = WifiUtil.openWifi(getContext());
                    }

                    break;
                case 1:
                    if (isAccelerare) {
                        successed = BluetoothUtil.closeBluetooth(getContext());
                    } else {
                        successed = BluetoothUtil.openBluetooth(getContext());
                    }

                    break;
                case 2:
                    if (isAccelerare) {
                        // Example: brightness 180 becomes 90, saved with mode 0. A snapshot of 0
                        // stays 0.
                        int brightnessNew=0;
                        if(brightness>0){
                            brightnessNew=brightness/2;
                        }
                        successed =BrightnessUtil.saveBrightness(getActivity(),brightnessNew,0);
                    } else {


                        successed = BrightnessUtil.saveBrightness(getActivity(),brightness,brightnessMode);
                    }
                    break;
                case 3:
                    if (isAccelerare) {

                        if (GpsUtil.isGPSOpen(getContext())) {
                            showGpsTipDialog(getActivity(), false);
                        }


                    } else {
                        if (!GpsUtil.isGPSOpen(getContext())) {
                            showGpsTipDialog(getActivity(), true);

                        }

                    }
                    break;
            }

            // A failed step is dropped from the list, and the walk continues without the 1.5 s
            // pause with the item that moved into its position.
            if (!successed) {

                listItem.remove(position);
                startAccelerateAnimation(position, isAccelerare);
                return;
            }

            if (position == listItem.size() - 1) {
            }
            // Each step waits 1.5 s. Removing callbacks in onDestroyView stops a walk that is
            // still pending.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAccelerateAnimation(position + 1, isAccelerare);
                }
            }, 1500);


        } else {
            endAccelerateProgress(isAccelerare);
        }


    }

    /**
     * Reuses one Dialog but inflates fresh content on each call, so the listeners capture the
     * current context. isOpen chooses the open or close message. Both buttons dismiss, and in
     * quick mode they also call showQuickChargeTip.
     */
    public void showGpsTipDialog(final Context context, final boolean isOpen) {

        if (mGpsTipDialog == null) {
            mGpsTipDialog = new Dialog(context, R.style.DialogTheme);
        }

        View contentView = View.inflate(context, R.layout.dialog_gps_switch_guide, null);

        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvDes = contentView.findViewById(R.id.tv_alert_desc);
        if (isOpen) {
            tvDes.setText(context.getString(R.string.charge_opt_open_gps));
        } else {
            tvDes.setText(context.getString(R.string.charge_opt_close_gps));
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mGpsTipDialog.dismiss();


                if(isQuickChargeMode){
                    showQuickChargeTip();
                }

            }
        });
        TextView tvQuit = contentView.findViewById(R.id.tv_quit);
        tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); //调用系统GPS界面
                context.startActivity(intent);


                mGpsTipDialog.dismiss();

                if(isQuickChargeMode){
                    showQuickChargeTip();
                }
            }
        });
        mGpsTipDialog.setContentView(contentView);
        // The width is set to 283 dp, converted to pixels; the height wraps the content.
        mGpsTipDialog.getWindow().setLayout(ScreenUtil.dipTopx(context.getApplicationContext(), 283), ViewGroup.LayoutParams.WRAP_CONTENT);

        mGpsTipDialog.setCanceledOnTouchOutside(true);
        mGpsTipDialog.show();

    }

    /**
     * Builds the restore list: two type-4 entries, then one step for each setting that was on in
     * the snapshot. Brightness is added when the snapshot was auto mode or brighter than now. A
     * final type-4 entry follows. The list holds 3 to 7 items, walked from 0 with isAccelerare
     * false.
     */
    public void stopAccelerateAnimation() {
     listItem.clear();
     listItem.add(new AccelerateItem("检测软硬件环境", 4));
     listItem.add(new AccelerateItem("恢复充电配置", 4));

     if (isWifiOpen) {

         listItem.add(new AccelerateItem("开启wifi", 0));

     }

     if (isBluetoothOpen) {

         listItem.add(new AccelerateItem("开启蓝牙", 1));
     }
     if (brightnessMode == 1||brightness>BrightnessUtil.getSystemBrightness(getContext())) {

         listItem.add(new AccelerateItem("调节屏幕亮度", 2));
     }
     if (isGpsOpen) {

         listItem.add(new AccelerateItem("开启GPS", 3));
     }


     listItem.add(new AccelerateItem("优化运行环境", 4));

     startAccelerateAnimation(0,false);

    }
    /**
     * Ends a walk. Accelerating sets status 3 and quick mode. Restoring sets status 1 and leaves
     * quick mode.
     */
    private void endAccelerateProgress(final boolean isAccelerate){
        if(isAccelerate){
            batteryStatus.setStatus(3);

            isQuickChargeMode=true;
            // When the GPS dialog is open, its buttons show the quick-charge tip on dismissal
            // instead, so the tip is not shown twice.
            if(mGpsTipDialog==null||!mGpsTipDialog.isShowing()){
                showQuickChargeTip();
            }



        }else{
            isQuickChargeMode=false;
            batteryStatus.setStatus(1);
        }
        refreshBatteryView();
    }
}
