/*
 * Lists CityInfo search matches as plain text rows. setData and reset replace the adapter's own
 * copy and redraw all rows. Each row shows a city name, and tapping it passes that row's CityInfo
 * to the listener registered through setListener.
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
import com.belrerel.charge.weather.db.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索结果: one row a matching city.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ResultViewHolder> {

    private Context mContext;
    private CitySearchItemClickListener mListener;
    private List<CityInfo> mData = new ArrayList<>();

    public SearchResultAdapter(Context context) {
        this.mContext = context;
    }

    public void setListener(CitySearchItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The list is copied rather than kept; null input leaves it empty, the same result as reset.
     */
    public void setData(List<CityInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空结果
     */
    public void reset() {
        mData.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is inflated without attaching to the parent; RecyclerView attaches it
        // when the row is shown.
        return new ResultViewHolder(LayoutInflater.from(mContext).inflate(R.layout.app_weather_item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        // The CityInfo is captured at bind time, and a rebind replaces the click listener, so a
        // tap always reports the city currently shown in the row.
        final CityInfo cityInfo = mData.get(position);
        holder.tvCity.setText(cityInfo.getCityName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setListener, or after it is given null, are ignored.
                if (mListener != null) {
                    mListener.onItemClicked(cityInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ResultViewHolder extends RecyclerView.ViewHolder {

        TextView tvCity;

        ResultViewHolder(View itemView) {
            super(itemView);
            // The row layout's root must itself be a TextView, or this cast throws.
            tvCity = (TextView) itemView;
        }
    }

    public interface CitySearchItemClickListener {

        void onItemClicked(CityInfo cityInfo);
    }
}
