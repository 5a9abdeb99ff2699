/*
 * Shows saved cities as grid tiles followed by one add tile, which sits at position mData.size()
 * and exists only outside edit mode. The hosting screen fills the list through setData or addData.
 * Taps come back through CityWeatherListener: the add tile calls addCity, and a city tile calls
 * onItemClick with its entry. Drag moves arrive through ItemTouchListener and swap entries in
 * mData.
 */
package com.belrerel.charge.weather;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrerel.charge.R;
import com.belrerel.charge.weather.db.CityWeatherInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchListener {

    private Context mContext;
    private boolean mEditMode;
    private CityWeatherListener mListener;
    /**
     * The adapter owns this list; setData copies into it. getData returns the same list, so
     * callers' changes to entries show on the next bind.
     */
    private List<CityWeatherInfo> mData = new ArrayList<>();

    private static final int TYPE_CITY = 0;
    private static final int TYPE_ADD = 1;

    public CityAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the live list rather than a copy; updateInfo in the activity edits its entries in
     * place.
     */
    public List<CityWeatherInfo> getData() {
        return mData;
    }

    public void setData(List<CityWeatherInfo> data) {
        // A null list is ignored and leaves the current cities shown.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void addData(CityWeatherInfo cityWeatherInfo) {
        if (cityWeatherInfo != null) {
            mData.add(cityWeatherInfo);
            // The new city takes the old add-tile position. For example, with 2 cities the add
            // tile was at 2; the city goes in at 2 and the add tile moves to 3.
            notifyItemInserted(mData.size() - 1);
        }
    }

    public void setEditMode(boolean mEditMode) {
        // No notify is sent here, so tile count and delete icons change only after the caller
        // refreshes the adapter.
        this.mEditMode = mEditMode;
    }

    public void setAddListener(CityWeatherListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_CITY) {
            return new CityItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.app_weather_item_city, parent, false));
        } else if (viewType == TYPE_ADD) {
            return new AddCityViewHolder(LayoutInflater.from(mContext).inflate(R.layout.app_weather_item_city_add, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the binding; only city holders read mData, because the add
        // tile's position equals mData.size().
        if (holder instanceof CityItemViewHolder) {
            final CityWeatherInfo cityWeatherInfo = mData.get(position);
            CityItemViewHolder viewHolder = (CityItemViewHolder) holder;
            onBindCityViewHolder(viewHolder, cityWeatherInfo);
        }
        if (holder instanceof AddCityViewHolder) {
            AddCityViewHolder viewHolder = (AddCityViewHolder) holder;
            onBindAddViewHolder(viewHolder);
        }
    }

    private void onBindAddViewHolder(AddCityViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.addCity();
                }
            }
        });
    }

    private void onBindCityViewHolder(CityItemViewHolder viewHolder, final CityWeatherInfo cityWeatherInfo) {
        if (cityWeatherInfo.isLocation()) {
            viewHolder.ivLocationIndicator.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivLocationIndicator.setVisibility(View.GONE);
        }

        if (mEditMode) {
            viewHolder.ivDel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivDel.setVisibility(View.GONE);
        }

        // A resource of zero or less means no weather yet. The placeholder shows and the data
        // block is hidden, so name, temperature and icon keep whatever they held before.
        if (cityWeatherInfo.getWeatherRes() <= 0) {
            viewHolder.tvNoData.setVisibility(View.VISIBLE);
            viewHolder.llData.setVisibility(View.GONE);
        } else {
            viewHolder.llData.setVisibility(View.VISIBLE);
            viewHolder.tvNoData.setVisibility(View.GONE);
            viewHolder.ivWeather.setImageResource(cityWeatherInfo.getWeatherRes());
            viewHolder.tvCityName.setText(cityWeatherInfo.getCity());
            viewHolder.tvTmp.setText(cityWeatherInfo.getTmp() + "℃");
            viewHolder.tvWeather.setText(cityWeatherInfo.getWeather());
        }


        // The click listener captures this bind's entry, and rebinding a recycled holder replaces
        // it.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(cityWeatherInfo);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot one past the last city is the add tile. In edit mode getItemCount never
        // reaches that slot, so every position is a city.
        if (position == mData.size()) {
            return TYPE_ADD;
        } else {
            return TYPE_CITY;
        }
    }

    @Override
    public int getItemCount() {
        // Edit mode drops the trailing add tile. For example, 3 cities give 3 items in edit mode
        // and 4 otherwise.
        if (mEditMode) {
            return mData.size();
        } else {
            return mData.size() + 1;
        }

    }

    @Override
    public void itemMove(int startIndex, int endIndex) {
        // Collections.swap exchanges just these two entries, which matches a move when the indices
        // are adjacent, as in step-by-step dragging.
        Collections.swap(mData, startIndex, endIndex);
        notifyItemMoved(startIndex, endIndex);
    }

    @Override
    public void itemSwipe(int delIndex) {

    }

    class CityItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_del)
        ImageView ivDel;
        @BindView(R.id.tv_no_date)
        TextView tvNoData;
        @BindView(R.id.ll_data)
        LinearLayout llData;
        @BindView(R.id.iv_location_indicator)
        ImageView ivLocationIndicator;
        @BindView(R.id.tv_city)
        TextView tvCityName;
        @BindView(R.id.iv_weather)
        ImageView ivWeather;
        @BindView(R.id.tv_tmp)
        TextView tvTmp;
        @BindView(R.id.tv_weather)
        TextView tvWeather;

        public CityItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class AddCityViewHolder extends RecyclerView.ViewHolder {

        public AddCityViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Implemented by the hosting screen to react to the add tile and to city tiles.
     */
    interface CityWeatherListener {

        void addCity();

        void onItemClick(CityWeatherInfo cityWeatherInfo);
    }

}
