/*
 * Shows FoundBean items as image-only cells sized to fill half the screen width, reporting each
 * bind to AdListener.show and each tap to AdListener.click. onCreateViewHolder fixes each cell's
 * pixel size from the display metrics, and onBindViewHolder picks the image source from the item's
 * type. Unlike MidAdapter, the list is kept by reference, so changes the caller makes to it are
 * read by later binds and clicks.
 */
package com.mivinex.component.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.mivinex.component.R;
import com.mivinex.component.adapterview.BaseAdapterView;
import com.mivinex.component.bean.FoundBean;

import java.util.List;

public class SmallAdapter extends RecyclerView.Adapter<SmallAdapter.MyViewHolder> {
    private final static String TAG = SmallAdapter.class.getName();
    private List<FoundBean> list;
    private Context context;
    private BaseAdapterView.AdListener listener;

    public SmallAdapter(List<FoundBean> list, Context context, BaseAdapterView.AdListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_samll_ad, parent, false);
        //根据屏幕宽度和密度计算条目尺寸
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float width=dm.widthPixels;
        float density=dm.density;
        // Two cells share the width left after 36dp of spacing, and the height keeps a 324:154
        // shape. With widthPixels 1080 and density 3: w = (1080 - 108) / 2 = 486 and h = 486 * 154
        // / 324 = 231.
        int w= (int) ((width-36*density)/2);
        int h=(int)(w * 154d / 324);
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(w,h);
        // A bottom margin of 10dp, which is 30 pixels at density 3, spaces the rows.
        layoutParams.setMargins(0,0,0, (int) (10*density));
        view.setLayoutParams(layoutParams);
        return new MyViewHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        FoundBean info = list.get(position);
        // URL and apk items load pic through Glide. Activity and fragment items parse pic as a
        // resource id, which throws NumberFormatException when it is not an integer. Other types
        // leave the image untouched.
        if (info.getType().equals("url") || info.getType().equals("apk")) {
            Glide.with(context).load(info.getPic()).into(holder.img);
        } else if (info.getType().equals("activity")) {
            holder.img.setImageResource(Integer.valueOf(info.getPic()));
        } else if (info.getType().equals("fragment")) {
            holder.img.setImageResource(Integer.valueOf(info.getPic()));
        }
        // Called on each bind, so the same item can be reported more than once.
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

        public MyViewHolder(View itemView, final BaseAdapterView.AdListener listener) {
            super(itemView);
            // The image is looked up as img_icon in item_samll_ad, unlike the img id that
            // MidAdapter uses.
            img = itemView.findViewById(R.id.img_icon);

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
