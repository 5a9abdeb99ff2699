/*
 * Binds WeatherActivity. It fills the top bar, location indicator, city, weather, temperature,
 * wind, humidity and WeatherView fields from the given root. Clicks on the city text and on the
 * back view both go to onViewClicked, which receives the clicked view. unbind nulls every field
 * and removes both listeners, and throws if called a second time.
 */
package com.belrerel.charge.weather;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.charge.R;
import com.belrerel.charge.view.weatherview.WeatherView;

/**
 * Fills WeatherActivity's view fields from its layout and wires the back and city clicks to
 * onViewClicked; unbind() undoes both and may run only once.
 */
public class WeatherActivity_ViewBinding implements Unbinder {
  private WeatherActivity target;
  /**
   * Kept only so unbind can take the listeners off again.
   */
  private View tvCityView;
  private View rlBackView;

  @UiThread
  public WeatherActivity_ViewBinding(WeatherActivity target) {
    // With no other root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeatherActivity_ViewBinding(final WeatherActivity target, View source) {
    this.target = target;

    View view;
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mIvLocationIndicator = Utils.findRequiredViewAsType(source, R.id.iv_location_indicator, "field 'mIvLocationIndicator'", ImageView.class);
    // tv_city is both a field and a click target, so it is found once, then cast, and the same
    // view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onViewClicked'");
    // castView throws if the view found is not a TextView.
    target.mTvCity = Utils.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup throws at bind time if the layout lacks the id, so a missing view fails here
    // rather than on first use.
    target.mTvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
    target.mTvTmp = Utils.findRequiredViewAsType(source, R.id.tv_tmp, "field 'mTvTmp'", TextView.class);
    target.mTvWindInfo = Utils.findRequiredViewAsType(source, R.id.tv_wind_info, "field 'mTvWindInfo'", TextView.class);
    target.mTvShidu = Utils.findRequiredViewAsType(source, R.id.tv_shidu, "field 'mTvShidu'", TextView.class);
    target.weatherView = Utils.findRequiredViewAsType(source, R.id.weatherView, "field 'weatherView'", WeatherView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTop = null;
    target.mIvLocationIndicator = null;
    target.mTvCity = null;
    target.mTvWeather = null;
    target.mTvTmp = null;
    target.mTvWindInfo = null;
    target.mTvShidu = null;
    target.weatherView = null;

    // The listeners are removed after the fields are cleared, and both views are dropped so the
    // binding holds no views.
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
