/*
 * Cover-flow adapter for recently played games that appears to repeat its entries without end.
 * Every position is reduced modulo the real list size. Each cell is an ImageView: an empty slot
 * shows the no_played image, and other entries load their picture through FinalBitmap, with
 * loading and failure bitmaps decoded once in the constructor.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.tellanor.client.entity.PlayedEntity;
import cn.tellanor.client.utils.ScreenUtils;
import cn.tellanor.client.view.FancyCoverFlow;
import cn.tellanor.client.view.FancyCoverFlowAdapter;
import cn.tellanor.shafa36.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 最近玩过列表适配器
 */
public class PlayedAdapter extends FancyCoverFlowAdapter {

	private List<PlayedEntity> mData = new ArrayList<PlayedEntity>();

	private FinalBitmap mFinalBitmap;
	private Bitmap mLoading;
	private Bitmap mLoadFail;
	/** 上下文 */
	private Context mContext;

	/** 被选中的 */
	int select = -1;

	private boolean isFoucse = false;
	int maxwidth, maxheight;

	public PlayedAdapter(Context context, FancyCoverFlow mGallery) {
		this.mContext = context;

		mFinalBitmap = FinalBitmap.create(context);
		mLoading = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading);
		mLoadFail = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.load_fail);

		// Cover size comes from ScreenUtils with factor 2.86. The gallery spacing set below is
		// negative so neighbouring covers overlap: a maxwidth of 400 gives spacing -199.
		maxwidth = (int) ScreenUtils.scaleWidth(2.86f);
		maxheight = (int) ScreenUtils.scaleHeight(2.86f);
		// 与推荐列表一样让相邻封面重叠
		mGallery.setSpacing((int) (maxwidth / -2.01f));
	}

	@Override
	public int getCount() {
		// Reports Integer.MAX_VALUE rows when there is data so the cover flow can keep scrolling;
		// a null or empty list gives 0.
		return (null == mData || 0 == mData.size()) ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Positions wrap onto the real list by modulo: with 3 entries, position 7 maps to entry 1.
		return mData.get(position % mData.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getCoverFlowItem(int position, View reuseableView, ViewGroup parent) {
		ImageView reuseIv = null;
		if (null == reuseableView) {
			reuseIv = new ImageView(mContext);
		} else {
			reuseIv = (ImageView) reuseableView;
		}
		// Each cell is 32 pixels larger than the cover size in both directions; the params are
		// reset on reused views too.
		reuseIv.setLayoutParams(new Gallery.LayoutParams(maxwidth + 32, maxheight + 32));

		PlayedEntity pe = mData.get(position % mData.size());
		if (-1 == pe.getGame_id()) {
			// 未玩过游戏的空位
			reuseIv.setImageResource(R.drawable.no_played);
		} else {
			String imgUrl;
			if (pe.getPic_file().contains("http://")) {
				imgUrl = pe.getPic_file();
			} else {
				imgUrl = "http://" + pe.getPic_file();
			}
			mFinalBitmap.display(reuseIv, imgUrl, mLoading, mLoadFail);
		}
		reuseIv.setScaleType(ImageView.ScaleType.FIT_XY);
		return reuseIv;
	}

	public List<PlayedEntity> getmData() {
		return mData;
	}

	public void setmData(List<PlayedEntity> mData) {
		this.mData = mData;
		notifyDataSetChanged();
	}

	public void setSelect(int select) {
		// Both setters redraw only when the value actually changes, so repeated calls with the
		// same value cost no refresh.
		if (this.select != select) {
			this.select = select;
			notifyDataSetChanged();
		}
	}

	public void setFoucse(boolean isFoucse) {
		if (this.isFoucse != isFoucse) {
			this.isFoucse = isFoucse;
			notifyDataSetChanged();
		}
	}
}
