/*
 * Shows a list of RMB recharge records as table rows in an Android list, reusing row views through
 * a ViewHolder stored in each view's tag. setmData pads a short list with blank records up to ten
 * entries, so that after it runs the table shows at least ten rows. getView then draws a blank
 * record as empty cells. The header row and divider in the item layout appear only on the first
 * row, and every second row gets a striped cell background.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellanor.client.entity.RmbRechargeHistoryEntity;
import cn.tellanor.client.utils.DateTimeUtils;
import cn.tellanor.shafa36.R;

import java.util.ArrayList;
import java.util.List;

public class RmbRechargeHistoryAdapter extends BaseAdapter{
	
	/**
	 * Starts empty, so getCount is 0 until setmData is called. It holds the padding records too,
	 * so getCount and getItem count them as rows.
	 */
	private List<RmbRechargeHistoryEntity> mData;
	
	private Context mContext;
	
	public RmbRechargeHistoryAdapter(Context mContext)
	{
		this.mContext = mContext;
		mData = new ArrayList<RmbRechargeHistoryEntity>();
	}
	

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null)
		{
			// Inflates a new row only when there is no recycled view. The holder caches the five
			// child lookups and is stored as the view's tag, so recycled rows skip findViewById.
			convertView = View.inflate(mContext, R.layout.layout_rmb_history_item, null);
			holder = new ViewHolder();
			holder.orderIdTv = (TextView) convertView.findViewById(R.id.order_id_tv);
			holder.orderPriceTv = (TextView) convertView.findViewById(R.id.order_price_tv);
			holder.orderDateTv = (TextView) convertView.findViewById(R.id.order_date_tv);
			holder.tableRow = (LinearLayout) convertView.findViewById(R.id.tableRow1);
			holder.lineImg	  = (ImageView) convertView.findViewById(R.id.line_img);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		RmbRechargeHistoryEntity item =  mData.get(position);
		// Both branches set visibility because a recycled view may come from position 0 with the
		// header still showing, or go to position 0 with it hidden.
		if (position == 0)
		{
			holder.tableRow.setVisibility(View.VISIBLE);
			holder.lineImg.setVisibility(View.VISIBLE);
		}else {
			holder.lineImg.setVisibility(View.GONE);
			holder.tableRow.setVisibility(View.GONE);
		}
		
		// True for positions 1, 3, 5 and so on. For example, position 1 gives 2 % 2 == 0, so the
		// second, fourth and sixth rows get table_item_bk and the rest get no_bk.
		if ((position+1)%2 ==0)
		{
			holder.orderIdTv.setBackgroundResource(R.drawable.table_item_bk);
			holder.orderPriceTv.setBackgroundResource(R.drawable.table_item_bk);
			holder.orderDateTv.setBackgroundResource(R.drawable.table_item_bk);
			
		}else {
			holder.orderIdTv.setBackgroundResource(R.drawable.no_bk);
			holder.orderPriceTv.setBackgroundResource(R.drawable.no_bk);
			holder.orderDateTv.setBackgroundResource(R.drawable.no_bk);
		}
		// Padding records from setmData have order_id "". Their cells are set to empty text
		// instead of left alone, because a recycled view would otherwise keep an earlier row's
		// text.
		if (!"".equals(item.getOrder_id()))
		{
			holder.orderIdTv.setText(item.getOrder_id());
			// The int amount is divided by 100 as a float, then put into the order_price_tips
			// format as text. For example, 1250 becomes "12.5".
			holder.orderPriceTv.setText(String.format(mContext.getString(R.string.order_price_tips), (item.getRmb()/100.f)+""));
			// The payment time is multiplied by 1000 before formatting, so 1500000000 is passed as
			// 1500000000000.
			holder.orderDateTv.setText(DateTimeUtils.format(item.getPayment_time()*1000L));
		}else {
			holder.orderIdTv.setText("");
			holder.orderPriceTv.setText("");
			holder.orderDateTv.setText("");
		}
		
		
		return convertView;
	}
	
	public List<RmbRechargeHistoryEntity> getmData() {
		return mData;
	}

	/**
	 * A null argument becomes a new empty list. A list shorter than ten has blank records appended
	 * to it in place, so the caller's own list object is changed and kept. For example, 3 records
	 * get 7 blanks, and 10 or more records are left as they are.
	 */
	public void setmData(List<RmbRechargeHistoryEntity> mData) {
		if (mData == null)
		{
			mData = new ArrayList<RmbRechargeHistoryEntity>();
		}
		// 填充空数据
		if (mData.size() < 10)
		{
			for (int i = mData.size(); i<10; i++)
			{
				RmbRechargeHistoryEntity e = new RmbRechargeHistoryEntity();
				e.setOrder_id("");
				mData.add(e);
			}
			
		}
		this.mData = mData;
		notifyDataSetChanged();
	}
	
	class ViewHolder
	{
		TextView orderIdTv;
		
		TextView orderPriceTv;
		
		TextView orderDateTv;
		
		LinearLayout tableRow;
		
		ImageView   lineImg;
	}
}
