/*
 * Adapts a list of Mail objects to rows of the player_email_item layout for a ListView. getView
 * fills each row from the mail at that position and tags the row view with the mail id. getCount
 * follows the size of the held list, so the list must be assigned before the adapter is attached,
 * and any later change needs notifyDataSetChanged to redraw.
 */
package com.pelmebex.sanguo.view.email;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.mail.Mail;

import java.util.List;

/**
 * 邮件列表记录Adapter
 */
public class EmailAdapt extends BaseAdapter {
	
	/** 上下文 */
	Context context = null;
	/** 邮件列表 */
	public List<Mail> listMail = null;		
	int selectedPosition = 1;	
	boolean isOnClick = false;
			
	/**
	 * 构造函数
	 * @param context
	 * @param listRecord
	 */
	public EmailAdapt(Context context,List<Mail> listRecord) {
		super();
		this.context = context;
		// The list is held by reference, so later edits by the caller show up in the rows on the
		// next refresh.
		this.listMail = listRecord;
	}

	@Override
	public int getCount() {
		return listMail.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}


	public void getIsOnclick(boolean isClick){
		isOnClick = isClick;
	}
	
	public void setSelectedPosition(int po){
		selectedPosition  = po;	
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {		
		// Rows are recycled: a layout is inflated only when ListView passes no reusable view, and
		// every field below is set again on each call so a reused row shows no stale data.
		if (convertView==null) {
			convertView = View.inflate(context, R.layout.player_email_item, null);
		}
		ImageView imageView = (ImageView)convertView.findViewById(R.id.email_ivico);
		TextView nameTV = (TextView)convertView.findViewById(R.id.email_tvname);
		TextView timeTV = (TextView)convertView.findViewById(R.id.email_tvtime);
		TextView infoTV = (TextView)convertView.findViewById(R.id.email_tvinfo);
		LinearLayout emailLL = (LinearLayout) convertView.findViewById(R.id.email_llback);

		// The icon follows the mail's own read flag, unless the position 0 rule below overrides
		// it.
		if (listMail.get(position).getIsReaded()) {
			imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.email_read));
		}else{
			imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.email_no_read));
		}

		nameTV.setText(listMail.get(position).getSenderName());
		timeTV.setText(Common.getGameYearName(listMail.get(position).getSendTime()));
		infoTV.setText(listMail.get(position).getContent());
		
		// The tag is replaced with the mail id on every call, so a recycled view only carries the
		// id of the row it now shows.
		convertView.setTag(listMail.get(position).getId());
		
		// Position 0 is always drawn highlighted with the read icon; every other row has its
		// background cleared so a recycled view that once held position 0 loses the highlight.
		if (position == 0) {
			imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.email_read));
			emailLL.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.select_email));				
		}else {
			emailLL.setBackgroundDrawable(null);		
		}
		
		return convertView;
	}
	
	
}
