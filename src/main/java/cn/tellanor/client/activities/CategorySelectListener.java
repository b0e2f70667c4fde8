package cn.tellanor.client.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the category adapter's selected index in step with the grid's selection so the adapter can
 * draw the highlight; clearing the selection changes nothing.
 */
class CategorySelectListener implements AdapterView.OnItemSelectedListener {
    final MainActivityN activity;

    CategorySelectListener(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        activity.gameTypeAdapter.setmSelectPostion(position);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
