/*
 * Shows a list of HotCityInfo as text tiles. setData copies the given cities into the adapter's
 * own list and redraws every tile. onBindViewHolder shows each name with its selected state and an
 * optional location icon, and a tap hands that tile's HotCityInfo to the listener.
 */
package com.belrerel.charge.weather.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerel.charge.R;
import com.belrerel.charge.weather.info.HotCityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市网格: one tile a city; the cities the user already keeps are marked selected, the
 * located city carries the location indicator.
 */
public class HotCityAdapter extends RecyclerView.Adapter<HotCityAdapter.HotCityViewHolder> {

    private Context mContext;
    private HotCityItemClickListener mListener;
    private List<HotCityInfo> mData = new ArrayList<>();

    public HotCityAdapter(Context context) {
        this.mContext = context;
    }

    public void setListener(HotCityItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Copies into mData instead of keeping the caller's list, so later changes to that list appear
     * only after another setData; null clears the grid.
     */
    public void setData(List<HotCityInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HotCityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent for its layout params without attaching; RecyclerView adds
        // the view itself.
        return new HotCityViewHolder(LayoutInflater.from(mContext).inflate(R.layout.app_weather_item_city_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HotCityViewHolder holder, int position) {
        final HotCityInfo hotCityInfo = mData.get(position);
        holder.tvCity.setText(hotCityInfo.getCityName());
        // Set on every bind, so a recycled tile never keeps the selected state of the city it
        // showed before.
        holder.tvCity.setSelected(hotCityInfo.isSelected());
        // Passing 0 for the left drawable removes it; otherwise a tile recycled from the located
        // city would keep its icon.
        holder.tvCity.setCompoundDrawablesWithIntrinsicBounds(
                hotCityInfo.isLocation() ? R.drawable.app_weather_ic_location : 0, 0, 0, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps; before setListener a tap does nothing.
                if (mListener != null) {
                    mListener.onItemClicked(hotCityInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class HotCityViewHolder extends RecyclerView.ViewHolder {

        TextView tvCity;

        HotCityViewHolder(View itemView) {
            super(itemView);
            // The item layout's root view must be a TextView, or this cast throws.
            tvCity = (TextView) itemView;
        }
    }

    public interface HotCityItemClickListener {

        void onItemClicked(HotCityInfo hotCityInfo);
    }
}
