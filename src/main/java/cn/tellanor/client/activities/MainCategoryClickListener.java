/*
 * Opens a category's game list in a dialog when a category grid item is clicked; nothing happens
 * until the adapter has data.
 */
package cn.tellanor.client.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.tellanor.client.utils.ConfirmDialog;
import cn.tellanor.client.view.GameListView;

/**
 * 游戏分类的点击监听器
 */
class MainCategoryClickListener implements AdapterView.OnItemClickListener {
    final MainActivityN activity;

    MainCategoryClickListener(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (activity.gameTypeAdapter.getmData() != null) {
            // Each click builds a new dialog and stores it in tipDialog, which MaskResetReceiver
            // dismisses when it resets the screen.
            activity.tipDialog = new ConfirmDialog(
                    activity);
            // GameListView receives the whole category list together with the clicked position.
            GameListView tabContentView = new GameListView(
                    activity,
                    activity.gameTypeAdapter.getmData(),
                    position);
            activity.tipDialog
                    .setContent(tabContentView);
            if (!activity.tipDialog.isShowing()) {
                activity.tipDialog.showDialog();
            }
        }
    }
}
