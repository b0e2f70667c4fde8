package cn.tellanor.client.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the recommend gallery's selected position to its adapter so the selected item can be
 * marked; clearing the selection changes nothing.
 */
class RecommendSelectListener implements AdapterView.OnItemSelectedListener {
    final MainActivityN activity;

    RecommendSelectListener(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        activity.hotGameAdapter.setSelect(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
