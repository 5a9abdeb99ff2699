/*
 * Binds a list of FoundBean entries as rows with an icon, name, description, user count, size and
 * a DownloadProgressButton, and sends taps on the row or the button to an AdListener. All binding
 * goes through the payload overload of onBindViewHolder. A full bind sets the button from whether
 * Utils.checkDownLoad finds the item's download. A partial bind, driven by notifyItemChanged with
 * an UpdateViewInfo payload, moves the button between the download, progress and install states.
 * The list is held by reference, so it is the same list the caller keeps.
 */
package com.mivinex.component.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivinex.component.R;
import com.mivinex.component.Utils;
import com.mivinex.component.adapterview.BaseAdapterView;
import com.mivinex.component.bean.FoundBean;
import com.mivinex.component.bean.UpdateViewInfo;
import com.mivinex.component.view.DownloadProgressButton;

import java.util.List;

public class ApkAdapter extends RecyclerView.Adapter<ApkAdapter.MyViewHolder>
{
	private Context mContext;
	private List<FoundBean> mList;
	private BaseAdapterView.AdListener listener;

	public ApkAdapter(Context mContext, List<FoundBean> mList, BaseAdapterView.AdListener listener)
	{
		this.mContext = mContext;
		// No copy is made, so later changes to the caller's list are read by the next bind and by
		// getItemCount.
		this.mList = mList;
		this.listener = listener;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{

		View view = LayoutInflater.from(mContext).inflate(R.layout.item_app, parent, false);

		return new MyViewHolder(view);
	}

	/**
	 * Left empty because RecyclerView calls the payload overload below, which does all the
	 * binding, including when there are no payloads.
	 */
	@Override
	public void onBindViewHolder(MyViewHolder holder, int position)
	{

	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position, List<Object> payloads)
	{

		final FoundBean bean = mList.get(position);
		Glide.with(mContext)
				.load(bean.getPic())
				.into(holder.imgIcon);
		holder.tvName.setText(bean.getName());
		holder.tvDsc.setText(bean.getDsc());
		holder.tvUserNumber.setText(bean.getUserNumber() + "人在用");
		holder.progress.setTag(bean.getPkgName());
		// The button and the whole row send the same bean to the listener, and the view argument
		// tells them apart; the bean is the one captured when the row was bound.
		holder.progress.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.click(bean, v);
				}
			}
		});

		holder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.click(bean, v);
				}
			}
		});
		holder.tvSize.setText(bean.getApkSize());
		// No payload means a full bind: the button is reset to state 0 and shows the install text
		// when Utils.checkDownLoad reports the named item as downloaded, otherwise the download
		// text.
		if (payloads.isEmpty())
		{
			if (Utils.checkDownLoad(mContext, bean.getName()))
			{
				holder.progress.setState(0);
				holder.progress.setCurrentText("安装");
				holder.progress.setBackgroundColor(mContext.getResources().getColor(R.color.green));

			} else
			{
				holder.progress.setState(0);
				holder.progress.setCurrentText("下载");
				holder.progress.setBackgroundColor(mContext.getResources().getColor(R.color.progress_btn));
			}

		} else
		{
			// Only the first payload is read, so when several updates for a row are merged before
			// a bind, the later ones are not applied here; a payload that is not an UpdateViewInfo
			// throws ClassCastException.
			UpdateViewInfo info = (UpdateViewInfo) payloads.get(0);
			// State 0 resets to download with zero progress, 1 shows the given progress and makes
			// the button unclickable, and 3 switches to the green install label; any other state
			// leaves the button as it was.
			switch (info.getState())
			{
				case 0:
					holder.progress.setState(0);
					holder.progress.setBackgroundColor(mContext.getResources().getColor(R.color.progress_btn));
					holder.progress.setProgress(0f);
					holder.progress.setCurrentText("下载");
					break;
				case 1:
					holder.progress.setState(1);
					holder.progress.setBackgroundColor(mContext.getResources().getColor(R.color.progress_btn));
					holder.progress.setProgress(info.getProgress());
					holder.progress.setProgressText("", info.getProgress());
					holder.progress.setClickable(false);
					break;
				case 3:
					holder.progress.setState(0);
					holder.progress.setCurrentText("安装");
					holder.progress.setBackgroundColor(mContext.getResources().getColor(R.color.green));
					break;

				default:
					break;
			}
		}

	}

	@Override
	public int getItemCount()
	{
		return mList.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder
	{
		ImageView imgIcon;
		TextView tvName, tvDsc;
		DownloadProgressButton progress;
		TextView tvUserNumber;
		TextView tvSize;

		public MyViewHolder(View itemView)
		{
			super(itemView);

			// R.layout.item_app must hold these ids, and btn_download must be a
			// DownloadProgressButton, or the cast fails.
			imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
			tvName = (TextView) itemView.findViewById(R.id.tv_name);
			tvDsc = (TextView) itemView.findViewById(R.id.tv_dsc);
			progress = (DownloadProgressButton) itemView.findViewById(R.id.btn_download);
			tvUserNumber = (TextView) itemView.findViewById(R.id.tv_use_number);
			tvSize = (TextView) itemView.findViewById(R.id.tv_size);
		}
	}
}
