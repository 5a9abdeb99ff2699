/*
 * Shows the base list as a vertical RecyclerView of ApkAdapter rows and routes download updates to
 * the matching row. show must run before updateView, because the adapter is created in initViews.
 */
package com.mivinex.component.adapterview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mivinex.component.R;
import com.mivinex.component.adapter.ApkAdapter;
import com.mivinex.component.bean.UpdateViewInfo;

public class ApkAdapterView extends BaseAdapterView
{
	private RecyclerView.Adapter adapter;
	private RecyclerView rv;

	public ApkAdapterView(Context context, AdListener listener)
	{
		super(context, listener);
	}

	@Override
	public void setLayoutId()
	{
		layoutId = R.layout.layout_apks;

	}

	@Override
	public void initViews(View view)
	{
		rv = (RecyclerView) view.findViewById(R.id.rv);
		// The adapter gets this object's list itself, not a copy, so setData changes what it shows
		// on its next bind.
		adapter = new ApkAdapter(context, list, listener);
		rv.setLayoutManager(new LinearLayoutManager(context));
		rv.setAdapter(adapter);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void updateView(UpdateViewInfo bean)
	{
		// The first item whose package name equals the update's is changed, and with no match
		// nothing is redrawn. The update goes as a payload so that ApkAdapter takes its partial
		// path for the button.
		int position = -1;
		for (int i = 0; i < list.size(); i++)
		{
			if (list.get(i).getPkgName().equals(bean.getPkgName()))
			{
				position = i;
				break;
			}
		}
		if (position >= 0)
		{
			adapter.notifyItemChanged(position, bean);
		}
	}
}
