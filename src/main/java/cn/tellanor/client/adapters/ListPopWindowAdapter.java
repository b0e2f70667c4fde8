/*
 * Adapts a list of ChargePointsEntity price options into pop-up list rows, reusing each row
 * through a holder stored in its tag. Each row's background is chosen from the option's added
 * duration in seconds. Coin and gold amounts show as numbers, with a dash for -1.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.shafa36.R;

import java.util.ArrayList;
import java.util.List;

public class ListPopWindowAdapter extends BaseAdapter{
    private Context mContext;
    private List<ChargePointsEntity> mData = new ArrayList<ChargePointsEntity>();

    /**
     * 弹出列表选项的适配器
     */
    public ListPopWindowAdapter(Context mContext,List<ChargePointsEntity> mData){
        this.mContext=mContext;
        // Replaces the empty default list and keeps the caller's list by reference.
        this.mData = mData;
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
        ChargePointsViewHolder cpVh;
        if (null==convertView) {
            convertView = View.inflate(mContext, R.layout.layout_listpopwindow_item, null);
            cpVh = new ChargePointsViewHolder();
            cpVh.rootLayout = (LinearLayout)convertView.findViewById(R.id.listitem_root_layout);
            cpVh.coinTv = (TextView)convertView.findViewById(R.id.chargepoints_coin);
            cpVh.goldTv = (TextView)convertView.findViewById(R.id.chargepoints_gold);

            convertView.setTag(cpVh);
        }else {
            cpVh = (ChargePointsViewHolder)convertView.getTag();
        }

        ChargePointsEntity cpe = mData.get(position);

        // 按时长（秒）选择背景：天、周、月
        if (86400L==cpe.getDeadline_time_increase()){
            cpVh.rootLayout.setBackgroundResource(R.drawable.buygame_day_selector);
        } else if(604800L==cpe.getDeadline_time_increase()) {
            cpVh.rootLayout.setBackgroundResource(R.drawable.buygame_week_selector);
        } else if(2678400L==cpe.getDeadline_time_increase()) {
            cpVh.rootLayout.setBackgroundResource(R.drawable.buygame_month_selector);
        } else {
            // 其他时长
            cpVh.rootLayout.setBackgroundResource(R.drawable.buygame_month_selector);
        }

        // -1 marks a currency the option can't be paid in and shows as a dash. Appending "" turns
        // the number into text, so setText doesn't treat it as a resource id.
        if(-1!=cpe.getCoin()) {
            cpVh.coinTv.setText(cpe.getCoin()+"");
        }else {
            cpVh.coinTv.setText("—");
        }
        if(-1!=cpe.getGold()) {
            cpVh.goldTv.setText(cpe.getGold()+"");
        }else {
            cpVh.goldTv.setText("—");
        }
        return convertView;
    }
    private class ChargePointsViewHolder{
        LinearLayout rootLayout;
        TextView coinTv;
        TextView goldTv;
    }
}
