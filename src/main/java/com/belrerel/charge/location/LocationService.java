/*
 * Wraps one AMap location client that fetches an address-bearing fix on request and publishes the
 * district and area code through LiveData. getInstance lazily builds the single instance, whose
 * constructor applies the cached default options and registers the instance itself as the
 * listener. Callers observe getLocationLiveData and then call getLocation. Each callback logs a
 * full report, and only successful fixes push a LocationInfo to observers. Failed fixes are logged
 * but post nothing, so observers keep the last good value.
 */
package com.belrerel.charge.location;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.AMapLocationQualityReport;
import com.blankj.utilcode.util.LogUtils;
import com.belrerel.charge.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationService implements AMapLocationListener {

    private static final String TAG = LocationService.class.getSimpleName();

    /**
     * Process-wide instance, created on the first getInstance call and reused afterwards.
     */
    private static LocationService mLocationService;

    //声明mLocationOption对象
    private AMapLocationClientOption mOption = null;

    private Context mContext;

    /**
     * Shared by every observer; it holds no value until the first successful fix is posted.
     */
    private MutableLiveData<LocationInfo> mLocationLiveData = new MutableLiveData<>();

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;

    /**
     * Private, so instances come only from getInstance; it configures and wires the client but
     * does not start locating, which waits for getLocation.
     */
    private LocationService(Context context) {
        mContext = context;
        mLocationClient = new AMapLocationClient(context);
        mLocationClient.setLocationOption(getDefaultLocationClientOption());
        // 获取当前定位结果
        mLocationClient.setLocationListener(this);
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from each building a client. The instance is
     * built with the Context returned by Utils.getApp(), not a caller's context.
     */
    public static LocationService getInstance() {
        if (mLocationService == null) {
            synchronized (LocationService.class) {
                if (mLocationService == null) {
                    mLocationService = new LocationService(Utils.getApp());
                }
            }
        }
        return mLocationService;
    }

    public MutableLiveData<LocationInfo> getLocationLiveData() {
        return mLocationLiveData;
    }

    /***
     * 开始定位
     */
    public synchronized void getLocation() {
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    public AMapLocationClientOption getDefaultLocationClientOption() {
        // Built once and cached in mOption, so every call, including the one in the constructor,
        // returns the same option object rather than a fresh one.
        if (mOption == null) {
            mOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否GPS优先
            mOption.setGpsFirst(false);
            //设置网络请求超时时间
            mOption.setHttpTimeOut(30000);
            //设置定位间隔
            mOption.setInterval(2000);
            //设置是否返回地址信息（默认返回地址信息）
            mOption.setNeedAddress(true);
            //设置是否只定位一次,默认为false
            mOption.setOnceLocation(true);
            //设置是否强制刷新WIFI，默认为强制刷新
            mOption.setOnceLocationLatest(false);
            //设置定位请求协议
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
            mOption.setSensorEnable(false);
            //设置是否开启wifi扫描，如果设置为false时同时会停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
            mOption.setWifiScan(true);
            //设置是否使用缓存定位，默认为true
            mOption.setLocationCacheEnable(true);
            //设置逆地理信息的语言
            mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        }

        return mOption;

    }

    /**
     * 定位监听回调
     *
     * @param loc 定位信息
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {

        // A new formatter is made per callback and used for both the fix time and the callback
        // time in the log.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A null result is only logged; nothing is posted to observers.
        if (null != loc) {
            StringBuffer sb = new StringBuffer();
            //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
            if (loc.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // The text built here goes only to the debug log; just the area code and district
                // below reach observers.
                sb.append("定位成功" + "\n");
                sb.append("定位类型: " + loc.getLocationType() + "\n");
                sb.append("经    度    : " + loc.getLongitude() + "\n");
                sb.append("纬    度    : " + loc.getLatitude() + "\n");
                sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                sb.append("提供者    : " + loc.getProvider() + "\n");

                sb.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");
                sb.append("角    度    : " + loc.getBearing() + "\n");
                // 获取当前提供定位服务的卫星个数
                sb.append("星    数    : " + loc.getSatellites() + "\n");
                sb.append("国    家    : " + loc.getCountry() + "\n");
                sb.append("省            : " + loc.getProvince() + "\n");
                sb.append("市            : " + loc.getCity() + "\n");
                sb.append("城市编码 : " + loc.getCityCode() + "\n");
                sb.append("区            : " + loc.getDistrict() + "\n");
                sb.append("区域 码   : " + loc.getAdCode() + "\n");
                sb.append("地    址    : " + loc.getAddress() + "\n");
                sb.append("兴趣点    : " + loc.getPoiName() + "\n");
                //定位完成的时间
                sb.append("定位时间: " + df.format(new Date(loc.getTime())) + "\n");
                LocationInfo info = new LocationInfo();
                info.setAdCode(loc.getAdCode());
                // The district, not the full address, fills the address field, and a null or empty
                // district becomes "", so observers never read null there. Example: district null
                // gives address "".
                String address = loc.getDistrict();
                if (!TextUtils.isEmpty(address)) {
                    info.setAddress(address);
                } else {
                    info.setAddress("");
                }
                // postValue can be called from any thread and delivers on the main thread; if
                // several fixes post before it runs, observers get only the last one.
                mLocationLiveData.postValue(info);
            } else {
                //定位失败
                sb.append("定位失败" + "\n");
                // The failure path logs the code and details but posts nothing, so observers are
                // not told that locating failed.
                sb.append("错误码:" + loc.getErrorCode() + "\n");
                sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                sb.append("错误描述:" + loc.getLocationDetail() + "\n");
            }
            //定位质量报告
            sb.append("***定位质量报告***").append("\n");
            // The quality report is appended on both the success and the failure path.
            sb.append("* WIFI开关：").append(loc.getLocationQualityReport().isWifiAble() ? "开启"
                    : "关闭").append("\n");
            sb.append("* GPS状态：").append(getGPSStatusString(loc.getLocationQualityReport().getGPSStatus())).append("\n");
            sb.append("* GPS星数：").append(loc.getLocationQualityReport().getGPSSatellites()).append("\n");
            sb.append("* 网络类型：" + loc.getLocationQualityReport().getNetworkType()).append("\n");
            sb.append("* 网络耗时：" + loc.getLocationQualityReport().getNetUseTime()).append("\n");
            sb.append("****************").append("\n");

            //定位之后的回调时间

            sb.append("回调时间: " + df.format(new Date()) + "\n");
            String result = sb.toString();
            // The whole report is written as one debug entry under TAG.
            LogUtils.d(TAG, result);
        } else {
            LogUtils.d(TAG, "定位失败，loc is null");
        }
    }

    /**
     * Maps a GPS status code from the quality report to readable text; any code not listed returns
     * an empty string.
     */
    private String getGPSStatusString(int gpsStatus) {
        String str = "";
        switch (gpsStatus) {
            case AMapLocationQualityReport.GPS_STATUS_OK:
                str = "GPS状态正常";
                break;
            case AMapLocationQualityReport.GPS_STATUS_NOGPSPROVIDER:
                str = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case AMapLocationQualityReport.GPS_STATUS_OFF:
                str = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case AMapLocationQualityReport.GPS_STATUS_MODE_SAVING:
                str = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case AMapLocationQualityReport.GPS_STATUS_NOGPSPERMISSION:
                str = "没有GPS定位权限，建议开启gps定位权限";
                break;
            default:
                break;
        }
        return str;
    }

}
