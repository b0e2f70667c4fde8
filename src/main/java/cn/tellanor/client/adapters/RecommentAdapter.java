/*
 * Feeds recommendation images into a FancyCoverFlow carousel that appears endless. The count is
 * Integer.MAX_VALUE whenever data exists, and each position wraps to an entry by modulo. The
 * constructor sizes items from ScreenUtils and sets a negative gallery spacing. Each item is an
 * ImageView filled through FinalBitmap with loading and failure bitmaps.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.tellanor.client.entity.RecommendEntity;
import cn.tellanor.client.utils.ScreenUtils;
import cn.tellanor.client.view.FancyCoverFlow;
import cn.tellanor.client.view.FancyCoverFlowAdapter;
import cn.tellanor.shafa36.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 推荐游戏列表适配器
 */
public class RecommentAdapter extends FancyCoverFlowAdapter {

	private List<RecommendEntity> mData = new ArrayList<RecommendEntity>();

	private FancyCoverFlow mGallery;

	private FinalBitmap mFinalBitmap;
	private Bitmap mLoading;
	private Bitmap mLoadFail;
	/** 上下文 */
	private Context mContext;

	/** 被选中的 */
	int select = -1;

	private boolean isFoucse = false;
	int normalwidth, normalheight;
	int maxwidth, maxheight;

	public RecommentAdapter(Context context, FancyCoverFlow mGallery) {
		this.mContext = context;

		mFinalBitmap = FinalBitmap.create(context);
		mLoading = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading);
		mLoadFail = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.load_fail);

		maxwidth = (int) ScreenUtils.scaleWidth(2.86f);
		maxheight = (int) ScreenUtils.scaleHeight(2.86f);

		normalwidth = (int) ScreenUtils.scaleWidth(4.95f);
		normalheight = (int) ScreenUtils.scaleHeight(4.77f);
		this.mGallery = mGallery;
		// The spacing is negative, about half the item width, so neighbouring items overlap; for
		// example, maxwidth 400 gives -199.
		this.mGallery.setSpacing((int) (maxwidth / -2.01f));
	}

	@Override
	public int getCount() {
		// A null or empty list reports 0, so no item is requested and the modulo below never
		// divides by zero.
		return (null == mData || 0 == mData.size()) ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Wraps a large position onto the list; for example, 3 entries and position 7 give entry
		// 1.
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
		// The item box is the maximum size plus 32 pixels in each dimension.
		reuseIv.setLayoutParams(new Gallery.LayoutParams(maxwidth + 32, maxheight + 32));

		RecommendEntity re = mData.get(position % mData.size());
		String imgUrl;
		if (re.getPic_file().contains("http://")) {
			imgUrl = re.getPic_file();
		} else {
			imgUrl = "http://" + re.getPic_file();
		}

		mFinalBitmap.display(reuseIv, imgUrl, mLoading, mLoadFail);
		reuseIv.setScaleType(ImageView.ScaleType.FIT_XY);
		return reuseIv;
	}

	public List<RecommendEntity> getmData() {
		return mData;
	}

	public void setmData(List<RecommendEntity> mData) {
		this.mData = mData;
		notifyDataSetChanged();
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		// Both setters redraw only when the value actually changes.
		if (this.select != select) {
			this.select = select;
			notifyDataSetChanged();
		}
	}

	public boolean isFoucse() {
		return isFoucse;
	}

	public void setFoucse(boolean isFoucse) {
		if (this.isFoucse != isFoucse) {
			this.isFoucse = isFoucse;
			notifyDataSetChanged();
		}
	}
}
