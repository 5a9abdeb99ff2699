/*
 * Holds the ad list for one ad position and publishes it through LiveData for UI observers.
 * Setting the position registers the model with the ConfigService singleton, which calls onChange
 * at once with the current switch. When ads are allowed, getData fetches the list on an io thread;
 * otherwise an empty list is posted. onCleared unregisters, so the singleton stops calling a model
 * whose owner is gone.
 */
package com.belrerel.charge.ad;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.blankj.utilcode.util.AppUtils;
import com.belrerel.appadvplatclient.AdvClient;
import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.appadvplatclient.api.BaseResult;
import com.belrerel.charge.ad.config.ConfigObserver;
import com.belrerel.charge.config.ChannelConfig;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CommonAdViewModel extends ViewModel implements ConfigObserver {
    public static final String KEY_PREFIX = "AD_VIEW_MODEL_";
    /**
     * A single list instance shared by every view model and posted whenever ads are off or a
     * result carries no data.
     */
    private static List<AdInfo> EMPTY = new ArrayList<>();
    protected MutableLiveData<List<AdInfo>> adLiveData = new MutableLiveData<>();
    private AdPositionEnum adPositionEnum;

    /**
     * Assign the position before registering: registerObserver calls onChange synchronously, and
     * onChange reads adPositionEnum. A second call on the same model stores the new position, but
     * the contains check skips registration, so nothing is fetched until the next config change.
     */
    public void setAdPositionEnum(AdPositionEnum adPositionEnum) {
        this.adPositionEnum = adPositionEnum;
        ConfigService.getInstance().registerObserver(this);
    }

    /**
     * 提供ViewModel livedata供UI层observer订阅
     */
    public MutableLiveData<List<AdInfo>> getAdLiveData() {
        return adLiveData;
    }

    @Override
    public void onChange(boolean showAd) {
        // A null position is handled like the switch being off, so observers still get an empty
        // list.
        if (showAd && adPositionEnum != null) {
            getData(adPositionEnum);
        } else {
            // postValue, not setValue, because onChange can arrive on the io thread that delivers
            // ConfigService results.
            adLiveData.postValue(EMPTY);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        ConfigService.getInstance().unRegisterObserver(this);
    }

    /**
     * The blocking getAdvs call runs on Schedulers.io. A null result, or a result with null data,
     * is turned into EMPTY, so observers never receive null from this path.
     */
    protected void getData(AdPositionEnum adPositionEnum) {
        Observable.create(new Observable.OnSubscribe<BaseResult<List<AdInfo>>>() {
            @Override
            public void call(Subscriber<? super BaseResult<List<AdInfo>>> subscriber) {
                BaseResult<List<AdInfo>> advs = AdvClient.getInstance().getAdvs(
                        adPositionEnum.getPosId(), ChannelConfig.getChannel(), AppUtils.getAppVersionCode());
                subscriber.onNext(advs);
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult<List<AdInfo>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResult<List<AdInfo>> adResult) {
                        if (adResult != null && adResult.getData() != null) {
                            adLiveData.postValue(adResult.getData());
                        } else {
                            adLiveData.postValue(EMPTY);
                        }
                    }
                });
    }
}
