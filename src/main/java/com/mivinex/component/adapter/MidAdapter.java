/*
 * Shows a copy of a FoundBean list as cells with an image, name and description, reporting each
 * bind to AdListener.show and each tap to AdListener.click. The item's type decides the image
 * source: a URL loaded through Glide, with GIFs decoded as animations, or a drawable resource id
 * held as text in pic. The holder's click listener reads the adapter's own list when the tap
 * happens, so clicks use the copy made in the constructor.
 */
package com.mivinex.component.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivinex.component.R;
import com.mivinex.component.adapterview.BaseAdapterView;
import com.mivinex.component.bean.FoundBean;

import java.util.ArrayList;
import java.util.List;

public class MidAdapter extends RecyclerView.Adapter<MidAdapter.MyViewHolder> {
    private final static String TAG = SmallAdapter.class.getName();
    private List<FoundBean> list = new ArrayList<>();
    private Context context;
    private BaseAdapterView.AdListener listener;

    public MidAdapter(List<FoundBean> list, Context context, BaseAdapterView.AdListener listener) {
        // The list is copied, so the caller can reuse or change its list afterwards without
        // affecting the rows shown here.
        this.list.clear();
        this.list.addAll(list);
        this.context = context;
        this.listener = listener;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_mid, parent, false);
        return new MyViewHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        FoundBean info = list.get(position);
        holder.tvName.setText(info.getName());
        holder.tvDsc.setText(info.getDsc());
        // Each type is compared with equals on getType(), so a null type throws; types other than
        // the four listed leave the image view as it was.
        if (info.getType().equals("url") || info.getType().equals("apk")) {
            // GIF URLs are loaded with asGif and the SOURCE disk cache strategy, which keeps the
            // original bytes so the animation can be decoded again.
            if (info.getPic().endsWith(".gif")) {
                Glide.with(context).load(info.getPic()).asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.img);
            } else {
                Glide.with(context).load(info.getPic()).into(holder.img);
            }
        } else if (info.getType().equals("activity")) {
            // For activity and fragment items, pic holds a resource id as decimal text; text that
            // is not an integer throws NumberFormatException.
            holder.img.setImageResource(Integer.valueOf(info.getPic()));
        } else if (info.getType().equals("fragment")) {
            holder.img.setImageResource(Integer.valueOf(info.getPic()));
        }
        // show is called on every bind, so an item is reported again each time its row is rebound,
        // for example after it scrolls back into view.
        if (listener != null) {
            listener.show(info);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tvName, tvDsc;

        /**
         * The listener is passed in rather than read from the adapter field; the adapter passes
         * its own field, so both are the same object.
         */
        public MyViewHolder(View itemView, final BaseAdapterView.AdListener listener) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDsc = itemView.findViewById(R.id.tv_dsc);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time, so it follows the row if items move. A
                    // row being removed or awaiting a new layout has none, and its tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    FoundBean info = list.get(getAdapterPosition());
                    Log.e(TAG, "点击位置：" + getAdapterPosition());
                    if (listener != null) {
                        listener.click(info, v);
                    }
                }
            });
        }
    }
}
