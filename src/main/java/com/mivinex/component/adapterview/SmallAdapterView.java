/*
 * Shows the items as a two-column grid under a title taken from the first item's tag. The
 * local-data hook gets the list before the SmallAdapter is built on it.
 */
package com.mivinex.component.adapterview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivinex.component.R;
import com.mivinex.component.adapter.SmallAdapter;
import com.mivinex.component.decoration.GridSpacingItemDecoration;

public class SmallAdapterView extends BaseAdapterView {

    private TextView tv;
    private RecyclerView rec;
    private RecyclerView.Adapter adapter;

    public SmallAdapterView(Context context, AdListener listener) {
        super(context, listener);
    }


    @Override
    public void setLayoutId() {
        layoutId = R.layout.layout_small_ad;
    }


    @Override
    public void initViews(View v) {
        tv = v.findViewById(R.id.tv_title);
        rec = v.findViewById(R.id.rec);

        // An empty list leaves the title as the layout sets it.
        if(list.size() > 0) {
            tv.setText(list.get(0).getTag());
        }
        // This runs before the adapter is created, so anything the hook adds to list appears in
        // the grid.
        if(addLocalData != null)
            addLocalData.addLocalData(list);
        adapter = new SmallAdapter(list, context,listener);
        rec.setLayoutManager(new GridLayoutManager(context, 2));
        rec.setAdapter(adapter);
        rec.setNestedScrollingEnabled(false);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        // Sets a 16dp gap for the 2 columns; at density 3.0 that is 48 px after truncation.
        rec.addItemDecoration(new GridSpacingItemDecoration(
                        2, (int) (16 * density)));

        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
