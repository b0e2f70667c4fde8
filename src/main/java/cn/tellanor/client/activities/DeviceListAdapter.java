/*
 * Adapter showing device names for the TV assistant screen. It keeps its own rows copy of
 * activity.services, rebuilt only inside notifyDataSetChanged, so getCount and getView see a
 * stable list between refreshes. setSelectedPosition marks one row activated and redraws.
 */
package cn.tellanor.client.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tellanor.client.entity.ServiceTypeEntity;
import cn.tellanor.shafa36.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表：activity.services 的设备名。services 由扫描线程填写，
 * 故行数只在 notifyDataSetChanged 时更新。
 */
class DeviceListAdapter extends BaseAdapter {
    final TvAssistantActivity activity;
    private final List<ServiceTypeEntity> rows = new ArrayList<ServiceTypeEntity>();
    /**
     * -1 means no row is activated; any other value highlights the row at that index.
     */
    private int selectedPosition = -1;

    DeviceListAdapter(TvAssistantActivity tvAssistantActivity) {
        activity = tvAssistantActivity;
    }

    void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding the copy before notifying the list keeps count and rows consistent; a null
        // services list leaves it empty.
        rows.clear();
        if (activity.services != null) {
            rows.addAll(activity.services);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given; item_device must inflate to a TextView or the cast
        // fails.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_device, parent, false));
        row.setText(rows.get(position).getDeviceName());
        row.setActivated(position == selectedPosition);
        return row;
    }
}
