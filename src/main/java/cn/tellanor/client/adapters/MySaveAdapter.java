/*
 * Lays out saved games as grid cells, six per SavesEntity. The first cell of each group shows the
 * series name and save count, and the next five each show one save slot. setmList pads every
 * entry's saves to at least five, using id -1 for empty slots, and getView relies on that padding
 * when it indexes saves by position. A slot is drawn as empty, as an uploaded save with duration,
 * size and date, or, when its upload time is 0, as still uploading with an animated icon.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellanor.client.activities.TellanorApplication;
import cn.tellanor.client.entity.SaveEntity;
import cn.tellanor.client.entity.SavesEntity;
import cn.tellanor.client.utils.DateTimeUtils;
import cn.tellanor.client.utils.ScreenUtils;
import cn.tellanor.shafa36.R;

import java.util.ArrayList;
import java.util.List;

public class MySaveAdapter extends BaseAdapter {
	private Context mContext;
	private List<SavesEntity> mList;

	public MySaveAdapter(Context mContext) {
		this.mContext = mContext;
		mList = new ArrayList<SavesEntity>();
	}

	@Override
	public int getCount() {
		// 每个系列占6格：1格系列信息 + 5格存档
		return mList.size() * 6;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SaveItemViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_myserials_item, null);
			holder = new SaveItemViewHolder();
			holder.nameTv = (TextView) convertView.findViewById(R.id.serials_name_tv);
			holder.countTv = (TextView) convertView.findViewById(R.id.serials_count_tv);

			holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.save_item_info_layout);

			holder.timeTv = (TextView) convertView.findViewById(R.id.save_time_tv);
			holder.sizeTv = (TextView) convertView.findViewById(R.id.save_size_tv);
			holder.dateTv = (TextView) convertView.findViewById(R.id.save_date_tv);

			holder.serialsInfoLayout = (RelativeLayout) convertView.findViewById(R.id.serials_info_layout);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.save_item_content_layout);

			holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.save_item_root_layout);

			holder.useFlagImg = (ImageView) convertView.findViewById(R.id.serials_use_flag);

			holder.uploadingIcon = (ImageView) convertView.findViewById(R.id.save_uploading_icon);

			convertView.setTag(holder);
		} else {
			holder = (SaveItemViewHolder) convertView.getTag();
		}

		// A recycled cell may have had time and size hidden by the uploading case, so they are
		// shown again before binding.
		holder.timeTv.setVisibility(View.VISIBLE);
		holder.sizeTv.setVisibility(View.VISIBLE);

		holder.contentLayout.setBackgroundResource(R.drawable.save_info_item_selector);

		// The group index is position / 6; for example, positions 12 to 17 read series index 2.
		SavesEntity entity = mList.get(position / 6);

		// Only position 0, the header of the first series, gets the use flag.
		if (0 == position) {//表示用的
			holder.useFlagImg.setVisibility(View.VISIBLE);
		} else {
			holder.useFlagImg.setVisibility(View.GONE);
		}

		if (0 == position || 0 == position % 6) {
			holder.serialsInfoLayout.setVisibility(View.VISIBLE);
			// Below density 1.5 the save area is removed from layout; otherwise it is hidden but
			// still takes space.
			if (TellanorApplication.density < 1.5f) {
				holder.rootLayout.setVisibility(View.GONE);
			} else {
				holder.rootLayout.setVisibility(View.INVISIBLE);
			}

			holder.nameTv.setText(entity.getName());
			holder.nameTv.setSelected(true);
			holder.nameTv.setTextSize(ScreenUtils.scaleText(mContext, ScreenUtils.scaleWidth(1280.0F) * 16));
			holder.countTv.setText(String.format(mContext.getString(R.string.save_count), entity.getCount()));
			holder.countTv.setTextSize(ScreenUtils.scaleText(mContext, ScreenUtils.scaleWidth(1280.0F) * 16));
			// 10 20背景颜色
			if ((position / 6 + 1) % 2 == 0) {
				// Reached for odd group indexes (1, 3…); even indexes take the 20 drawable.
				holder.serialsInfoLayout.setBackgroundResource(R.drawable.save_item_bk_left_10);
			} else {
				holder.serialsInfoLayout.setBackgroundResource(R.drawable.save_item_bk_left_20);
			}
		} else {
			holder.serialsInfoLayout.setVisibility(View.INVISIBLE);
			holder.rootLayout.setVisibility(View.VISIBLE);

			// 哪里添加分割线
			if ((position - 1) % 6 != 0) {
				// This branch covers save cells 2 to 5 of a group; the first save cell, where
				// position % 6 == 1, takes the left line.
				holder.infoLayout.setBackgroundResource(R.drawable.save_other_line);
			} else {
				holder.infoLayout.setBackgroundResource(R.drawable.save_left_line);
			}

			// 10 20背景颜色
			if ((position + 1) % 6 == 0) {
				// position % 6 == 5 is the group's last cell (for example 5 or 11), which takes
				// the right-edge background.
				if ((position / 6 + 1) % 2 == 0) {
					holder.rootLayout.setBackgroundResource(R.drawable.save_item_bk_right_10);
				} else {
					holder.rootLayout.setBackgroundResource(R.drawable.save_item_bk_right_20);
				}
			} else {
				if ((position / 6 + 1) % 2 == 0) {
					holder.rootLayout.setBackgroundResource(R.drawable.save_item_bk_center_10);
				} else {
					holder.rootLayout.setBackgroundResource(R.drawable.save_item_bk_center_20);
				}
			}

			List<SaveEntity> saves = entity.getSaves();
			if (null != saves) {
				SaveEntity se;
				// For positions 1 to 5 the save index is position - 1, and later it is position %
				// 6 - 1; for example, position 9 gives 2. Both give 0 to 4, which the five-entry
				// padding covers.
				if (position < 7) {
					if (saves.size() > 1) {
						se = saves.get((position - 1));
					} else {
						se = saves.get(0);
					}
				} else {
					int offset = position % 6 - 1;
					se = saves.get(offset);
				}
				holder.timeTv.setTextSize(ScreenUtils.scaleText(mContext, ScreenUtils.scaleWidth(1280.0F) * 18));
				holder.sizeTv.setTextSize(ScreenUtils.scaleText(mContext, ScreenUtils.scaleWidth(1280.0F) * 16));
				holder.dateTv.setTextSize(ScreenUtils.scaleText(mContext, ScreenUtils.scaleWidth(1280.0F) * 14));

				// Padding slot: shown as not saved, with blank size and date, and any upload
				// animation is cleared.
				if (-1 == se.getId()) {
					holder.timeTv.setText(R.string.not_save);
					holder.sizeTv.setText(" " + " ");
					holder.dateTv.setText(" " + " ");

					holder.contentLayout.setBackgroundResource(R.drawable.empty_save_icon);

					holder.infoLayout.setBackgroundResource(R.drawable.save_other_line_tran_bk);

					holder.uploadingIcon.clearAnimation();
					holder.uploadingIcon.setVisibility(View.GONE);
				} else if (0 != se.getUpload_time()) {
					// Times are treated as seconds. For example, 600 seconds between create and
					// upload shows "10分钟", and a size of 5000 shows "4Kb".
					holder.timeTv.setText((se.getUpload_time() - se.getCreate_time()) / 60 + "分钟");

					holder.sizeTv.setText(se.getCompressed_size() / 1024 + "Kb");
					holder.dateTv.setText(DateTimeUtils.formatTime(se.getUpload_time() * 1000));

					holder.uploadingIcon.clearAnimation();
					holder.uploadingIcon.setVisibility(View.GONE);
				} else {
					// An upload time of 0 marks an unfinished upload: time and size are hidden and
					// the icon's background is started as an AnimationDrawable.
					holder.timeTv.setVisibility(View.GONE);
					holder.sizeTv.setVisibility(View.GONE);
					holder.dateTv.setText(R.string.upload_save);
					holder.uploadingIcon.setVisibility(View.VISIBLE);
					AnimationDrawable ad = (AnimationDrawable) holder.uploadingIcon.getBackground();
					ad.start();
				}

			}
		}

		return convertView;
	}

	public List<SavesEntity> getmList() {
		return mList;
	}

	/**
	 * 不足5个补齐5个
	 *
	 * @param mList
	 */
	public void setmList(List<SavesEntity> mList) {
		// Edits each entity's saves in place, creating a list when it is null; lists with five or
		// more entries are left as they are.
		for (int i = 0; i < mList.size(); i++) {
			SavesEntity entity = mList.get(i);
			List<SaveEntity> saves = entity.getSaves();

			if (null == saves) {
				saves = new ArrayList<SaveEntity>();
			}

			if (saves.size() < 5) {
				int offset = saves.size();
				for (int j = offset; j < 5; j++) {
					SaveEntity se = new SaveEntity();
					se.setId(-1);
					saves.add(se);
				}
			}
			entity.setSaves(saves);
		}
		this.mList = mList;
		notifyDataSetChanged();
	}

	private class SaveItemViewHolder {

		TextView nameTv;
		TextView countTv;

		LinearLayout infoLayout;
		TextView timeTv;
		TextView sizeTv;
		TextView dateTv;
		LinearLayout contentLayout;

		LinearLayout rootLayout;

		RelativeLayout serialsInfoLayout;

		ImageView useFlagImg;

		ImageView uploadingIcon;
	}
}
