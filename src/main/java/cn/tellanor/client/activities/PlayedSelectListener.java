/*
 * Passes the history gallery's selected position to the played adapter so it can mark that item;
 * clearing the selection changes nothing.
 */
package cn.tellanor.client.activities;

import android.view.View;
import android.widget.AdapterView;

class PlayedSelectListener implements AdapterView.OnItemSelectedListener {
    final MainActivityN activity;

    PlayedSelectListener(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        activity.playedAdapter.setSelect(position);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
