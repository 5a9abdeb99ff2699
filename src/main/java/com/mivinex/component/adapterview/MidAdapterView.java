/*
 * Builds one titled two-column grid for each ad position group and stacks the grids in a vertical
 * LinearLayout. show first works out from the items' position strings how many groups to look up.
 * For each group index it then collects the matching items, lets AddLocalData add to a group of
 * odd size, and inflates a titled grid with a MidAdapter over that group. initViews is left empty
 * because show is overridden and never calls it.
 */
package com.mivinex.component.adapterview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivinex.component.R;
import com.mivinex.component.adapter.MidAdapter;
import com.mivinex.component.bean.FoundBean;
import com.mivinex.component.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MidAdapterView extends BaseAdapterView
{
	private TextView tv;
	private RecyclerView rec;
	private RecyclerView.Adapter adapter;

	public MidAdapterView(Context context, AdListener listener)
	{
		super(context, listener);
	}

	@Override
	public void setLayoutId()
	{
		layoutId = R.layout.layout_mid_ad;

	}

	@Override
	public void initViews(View view)
	{

	}

	@Override
	public ViewGroup show(String adPosition)
	{
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(layoutParams);
		int type = 0;
		// An empty list yields an empty container.
		if (list.size() > 0)
		{
			String tem = "";
			for (int i = 0; i < list.size(); i++)
			{
				FoundBean info = list.get(i);
				// Positions are skipped by substring match once seen; type becomes the highest
				// group index plus one, so a "miAd1" skipped after "miAd10" is still looked up.
				if (!tem.contains(info.getPosition()))
				{
					tem += info.getPosition();
					// The first four characters are cut without being checked, and what remains
					// must parse as an integer or NumberFormatException is thrown.
					type = Math.max(type, Integer.parseInt(info.getPosition().substring("miAd".length())) + 1);
				}
			}
			// Groups are looked up as "miAd" plus an index counting up from 0. With positions
			// miAd0 and miAd2, miAd0 to miAd2 are searched and the empty miAd1 is not shown.
			for (int j = 0; j < type; j++)
			{
				List<FoundBean> list_temp = new ArrayList<>();
				for (int i = 0; i < list.size(); i++)
				{
					FoundBean info = list.get(i);
					if (info.getPosition().equals("miAd" + j))
					{
						list_temp.add(info);
					}
				}

				// A group of odd size is handed to AddLocalData, which can add to it to fill the
				// two-column grid. With positions miAd0, miAd0 and miAd1, the group count is 2 and
				// only the single-item miAd1 group is passed.
				if (list_temp.size()%2==1&& addLocalData != null)
				{
					addLocalData.addLocalData(list_temp);
				}
				if (list_temp.size()>0)
				{
					LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(layoutId, null, false);
					TextView tv = view.findViewById(R.id.tv_title);
					RecyclerView rec = view.findViewById(R.id.rec);
					// The title is the tag of the group's first item.
					tv.setText(list_temp.get(0).getTag());
					rec.setLayoutManager(new GridLayoutManager(context, 2));
					// MidAdapter copies list_temp, so entries added by AddLocalData above are
					// included.
					MidAdapter adapter = new MidAdapter(list_temp, context, listener);

					rec.setAdapter(adapter);
					// Nested scrolling is turned off so the grid does not scroll on its own inside
					// a scrolling parent.
					rec.setNestedScrollingEnabled(false);

					//设置间隔
					DisplayMetrics dm = context.getResources().getDisplayMetrics();
					float density = dm.density;
					// The spacing is 16dp converted to pixels, which is 48 at density 3, for two
					// columns.
					rec.addItemDecoration(new GridSpacingItemDecoration(2, (int) (16*density)));

					LinearLayout.LayoutParams layoutParam= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					view.setLayoutParams(new ViewGroup.LayoutParams(layoutParam));
					layout.addView(view);
				}
			}
		}
		return layout;

	}
}
