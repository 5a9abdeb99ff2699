/*
 * Binds HomeFragment's eight annotated view fields by looking each id up in the given root view,
 * and clears them again on unbind. A missing view or wrong type fails during the lookup, and the
 * description string names the field in that error.
 */
package com.belrerel.charge.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.charge.R;
import com.belrerel.charge.view.verticalbannerview.VerticalBannerView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses the null value to detect a second call.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type; a view of another type fails instead of
    // being assigned.
    target.mIvTopFloat = Utils.findRequiredViewAsType(source, R.id.iv_top_float, "field 'mIvTopFloat'", ImageView.class);
    target.mIvFloat = Utils.findRequiredViewAsType(source, R.id.iv_float, "field 'mIvFloat'", ImageView.class);
    target.mLlWeatherInfo = Utils.findRequiredViewAsType(source, R.id.ll_weather_info, "field 'mLlWeatherInfo'", LinearLayout.class);
    target.mIvWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'mIvWeather'", ImageView.class);
    target.mTvWeatherDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvWeatherDate'", TextView.class);
    target.mTvWeatherTmp = Utils.findRequiredViewAsType(source, R.id.tv_tmp, "field 'mTvWeatherTmp'", TextView.class);
    target.mTvWeatherInfo = Utils.findRequiredViewAsType(source, R.id.tv_weather_info, "field 'mTvWeatherInfo'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_notify, "field 'bannerView'", VerticalBannerView.class);
  }

  /**
   * Subclasses that override this must call it so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any further unbind call fails the check above.
    this.target = null;

    target.mIvTopFloat = null;
    target.mIvFloat = null;
    target.mLlWeatherInfo = null;
    target.mIvWeather = null;
    target.mTvWeatherDate = null;
    target.mTvWeatherTmp = null;
    target.mTvWeatherInfo = null;
    target.bannerView = null;
  }
}
