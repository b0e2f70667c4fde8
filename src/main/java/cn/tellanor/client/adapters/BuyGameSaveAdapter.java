/*
 * Turns a list of GameSaveEntity records into purchasable-save rows, recycling each row through a
 * holder kept in its view tag. setmData swaps in the list and triggers a redraw, and getView then
 * fills each row in one of three states. An id of -1 is an empty slot that shows a can't-buy
 * image. A bought flag of 1 shows a purchased label. Any other entry shows gold and coin prices
 * with inline icons, built from two drawables that the constructor prepares once.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellanor.client.entity.GameSaveEntity;
import cn.tellanor.client.utils.ScreenUtils;
import cn.tellanor.shafa36.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买游戏存档适配器
 */
public class BuyGameSaveAdapter extends BaseAdapter {

    private Context mContext;
    private Drawable mCoinDrawable;
    private Drawable mGoldDrawable;

    private List<GameSaveEntity> mData;

    public BuyGameSaveAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<GameSaveEntity>();

        // Bounds are set once here because ImageSpan draws a drawable at its own bounds; without
        // them the price icons would have no size.
        mGoldDrawable = mContext.getResources().getDrawable(R.drawable.main_title_gold_icon);
        mGoldDrawable.setBounds(0,0,mGoldDrawable.getIntrinsicWidth(),mGoldDrawable.getIntrinsicHeight());

        mCoinDrawable = mContext.getResources().getDrawable(R.drawable.tellanor_money_icon);
        mCoinDrawable.setBounds(0, 0, mCoinDrawable.getIntrinsicWidth(), mCoinDrawable.getIntrinsicHeight());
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
        BuyGameSaveViewHolder holder;
        // View lookups and text sizes run only when a row is first inflated; recycled rows get the
        // holder from the tag and keep the sizes set here.
        if (null==convertView) {
            convertView = View.inflate(mContext, R.layout.layout_buy_game_save_item, null);
            holder = new BuyGameSaveViewHolder();

            holder.nameTv = (TextView)convertView.findViewById(R.id.save_name_tv);
            holder.nameTv.setTextSize(ScreenUtils.scaleText(mContext, ScreenUtils
                    .scaleWidth(1280.0F) * 16));

            holder.moneyTv = (TextView)convertView.findViewById(R.id.save_money_tv);
            holder.moneyTv.setTextSize(ScreenUtils.scaleText(mContext, ScreenUtils
                    .scaleWidth(1280.0F) * 16));

            holder.titleTv = (TextView)convertView.findViewById(R.id.save_title_tv);
            holder.titleTv.setTextSize(ScreenUtils.scaleText(mContext, ScreenUtils
                    .scaleWidth(1280.0F) * 16));

            holder.contentTv = (TextView) convertView.findViewById(R.id.save_content_tv);
            holder.contentTv.setTextSize(ScreenUtils.scaleText(mContext, ScreenUtils
                    .scaleWidth(1280.0F) * 16));

            //购买的条目
            holder.marketItemLayout = (LinearLayout)convertView.findViewById(R.id.save_market_item);
            holder.notCanBuyImg = (ImageView)convertView.findViewById(R.id.not_can_buy_serial_img);

            convertView.setTag(holder);
        }else {
            holder = (BuyGameSaveViewHolder)convertView.getTag();
        }

        GameSaveEntity entity = mData.get(position);

        // Alternating backgrounds: positions 1, 3, 5… take the 10bk drawable, and positions 0, 2,
        // 4… take the 20bk one.
        if ((position+1)%2==0) {
            holder.marketItemLayout.setBackgroundResource(R.drawable.save_market_item_10bk);
        }else {
            holder.marketItemLayout.setBackgroundResource(R.drawable.save_market_item_20bk);
        }

        // Both branches set visibility explicitly, because a recycled row may come from the other
        // case.
        if (-1!=entity.getId()) {
            holder.notCanBuyImg.setVisibility(View.GONE);
            holder.nameTv.setVisibility(View.VISIBLE);
            holder.moneyTv.setVisibility(View.VISIBLE);
            holder.nameTv.setText(entity.getName_for_user());
            holder.nameTv.setSelected(true);
            if (null!=entity.getDesc()) {
                try {
                    // The description is parsed as HTML; if parsing throws, the trace is printed
                    // and the view keeps its previous text.
                    holder.contentTv.setText(Html.fromHtml(entity.getDesc()));
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                holder.contentTv.setText("");
            }
            holder.titleTv.setText(entity.getName());

            // The bought flag is boxed, so null is checked first; only exactly 1 counts as bought,
            // and anything else shows the price.
            if (null != entity.getBought() && 1 == entity.getBought()) {
                holder.moneyTv.setBackgroundResource(R.drawable.save_serials_buytitle_bottom);
                holder.moneyTv.setText(R.string.bought_flag);
            }else {
                ImageSpan goldIp = new ImageSpan(mGoldDrawable, ImageSpan.ALIGN_BASELINE);
                ImageSpan coinIp = new ImageSpan(mCoinDrawable, ImageSpan.ALIGN_BASELINE);
                // -1 means there is no price in that currency. For example, gold 30 and coin -1
                // give "G30/" and "C—", which display as gold icon, 30/, coin icon, —.
                String gold = String.format("G%s/", -1==entity.getGold()?"—":entity.getGold());
                String coin = String.format("C%s",-1==entity.getCoin()?"—":entity.getCoin());

                SpannableString ss = new SpannableString(gold);
                SpannableString cs = new SpannableString(coin);
                // The span covers only character 0, so the leading letter is replaced by the icon
                // while the amount stays as text.
                ss.setSpan(goldIp,0,1,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                cs.setSpan(coinIp, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                // setText followed by append joins the two spannables and keeps each one's span.
                holder.moneyTv.setText(ss);
                holder.moneyTv.append(cs);
            }
        }else {
            holder.notCanBuyImg.setVisibility(View.VISIBLE);
            holder.nameTv.setVisibility(View.GONE);
            holder.moneyTv.setVisibility(View.GONE);
            holder.titleTv.setText(R.string.can_buy_serial_isempty);
        }
        return convertView;
    }

    public List<GameSaveEntity> getmData() {
        return mData;
    }

    public void setmData(List<GameSaveEntity> mData) {
        // The given list is kept by reference, not copied.
        this.mData = mData;
        notifyDataSetChanged();
    }

    private class BuyGameSaveViewHolder {
        LinearLayout marketItemLayout;
        ImageView notCanBuyImg;
        TextView nameTv;
        TextView moneyTv;
        TextView titleTv;
        TextView contentTv;
    }
}
