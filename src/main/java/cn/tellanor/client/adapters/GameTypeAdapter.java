/*
 * Feeds category names to a list and highlights one row, but only while the list has focus:
 * getView activates the row at the selected index when parentIsSelect is true. Each setter calls
 * notifyDataSetChanged, so changing data, selection or focus redraws every row.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tellanor.client.entity.CategoryEntity;
import cn.tellanor.shafa36.R;

import java.util.List;

/**
 * 首页游戏分类适配器
 */
public class GameTypeAdapter extends BaseAdapter {

	private List<CategoryEntity> mData;

	private Context mContext;

	/** 被选中的分类 */
	private int mSelectPostion = 0;

	/** 分类列表是否获得焦点 */
	private boolean parentIsSelect = false;

	public GameTypeAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setmData is called.
		return mData == null ? 0 : mData.size();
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
		if (convertView == null) {
			// Inflated without a parent; recycled views are reused, so item_game_type must contain
			// game_type_name.
			convertView = View.inflate(mContext, R.layout.item_game_type, null);
		}
		TextView name = convertView.findViewById(R.id.game_type_name);
		name.setText(mData.get(position).getName());
		// 分类列表有焦点时高亮选中的分类
		name.setActivated(parentIsSelect && position == mSelectPostion);
		return convertView;
	}

	public List<CategoryEntity> getmData() {
		return mData;
	}

	public void setmData(List<CategoryEntity> mData) {
		this.mData = mData;
		notifyDataSetChanged();
	}

	/**
	 * Selection and focus are independent; setting the index alone highlights nothing while the
	 * list is unfocused.
	 */
	public void setmSelectPostion(int mSelectPostion) {
		this.mSelectPostion = mSelectPostion;
		notifyDataSetChanged();
	}

	public void setParentIsSelect(boolean parentIsSelect) {
		this.parentIsSelect = parentIsSelect;
		notifyDataSetChanged();
	}
}
