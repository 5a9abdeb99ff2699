/*
 * Connects the eight view fields of a CityAdapter.CityItemViewHolder to views found by ID under
 * the item root, and clears them again on unbind. Binding happens in the constructor, and unbind
 * may run only once per binding.
 */
package com.belrerel.charge.weather;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.charge.R;

public class CityAdapter$CityItemViewHolder_ViewBinding implements Unbinder {
  private CityAdapter.CityItemViewHolder target;

  @UiThread
  public CityAdapter$CityItemViewHolder_ViewBinding(CityAdapter.CityItemViewHolder target,
      View source) {
    // The target is kept so unbind can later null the same holder's fields.
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent under source or the view is not of the
    // given class. The quoted field name appears in that error message.
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_date, "field 'tvNoData'", TextView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.ivLocationIndicator = Utils.findRequiredViewAsType(source, R.id.iv_location_indicator, "field 'ivLocationIndicator'", ImageView.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCityName'", TextView.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    target.tvTmp = Utils.findRequiredViewAsType(source, R.id.tv_tmp, "field 'tvTmp'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityAdapter.CityItemViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the binding no longer refers to the holder.
    this.target = null;

    target.ivDel = null;
    target.tvNoData = null;
    target.llData = null;
    target.ivLocationIndicator = null;
    target.tvCityName = null;
    target.ivWeather = null;
    target.tvTmp = null;
    target.tvWeather = null;
  }
}
