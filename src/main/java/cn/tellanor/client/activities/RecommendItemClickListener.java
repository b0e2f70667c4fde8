/*
 * Opens whatever a clicked home recommendation points to, chosen by its type: a game detail page,
 * a gift package page, a category list dialog, an in-app web page or an external browser.
 * Depending on the type, the item's content string carries the game id, package id or URL. The
 * category case instead matches the item id against category ids. Types other than 1 to 5 do
 * nothing.
 */
package cn.tellanor.client.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import cn.tellanor.client.entity.CategoryEntity;
import cn.tellanor.client.entity.RecommendEntity;
import cn.tellanor.client.utils.ConfirmDialog;
import cn.tellanor.client.view.GameListView;

import java.util.List;

/**
 * 首页推荐的点击事件
 */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivityN activity;

    RecommendItemClickListener(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent;
        List<RecommendEntity> items = activity.hotGameAdapter.getmData();
        // The gallery position wraps by the list size; with 8 items, position 19 picks item 3.
        RecommendEntity item = items.get(position
                % items.size());
        switch (item.getType()) {
            case 1:// 游戏
                intent = new Intent(activity, GameDetailActivity.class);
                intent.putExtra("gameid", item.getContent());
                activity.startActivity(intent);
                break;

            case 2:// 礼包
                intent = new Intent(activity, PackageActivity.class);
                intent.putExtra("packid", item.getContent());
                activity.startActivity(intent);
                break;
            case 3:// 分类
                // The new dialog is stored in tipDialog so MaskResetReceiver can close it.
                activity.tipDialog = new ConfirmDialog(
                        activity);
                List<CategoryEntity> list = activity.gameTypeAdapter.getmData();
                // When no category id matches, the dialog opens on the first category.
                int categoryPosition = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (item.getId() == list.get(i).getCat_id()) {
                        // 获取分类在适配数据集中的位置
                        categoryPosition = i;
                        break;
                    }
                }
                // Setting the matched index in the adapter keeps the category grid's highlight in
                // line with the dialog.
                activity.gameTypeAdapter.setmSelectPostion(categoryPosition);
                GameListView tabContentView = new GameListView(
                        activity, list, categoryPosition);
                activity.tipDialog
                        .setContent(tabContentView);
                if (!activity.tipDialog.isShowing()) {
                    activity.tipDialog.showDialog();
                }
                break;
            case 4:// 网址
                intent = new Intent(activity, IntroduceActivity.class);
                intent.putExtra("url", item.getContent());
                activity.startActivity(intent);
                break;
            case 5:// 系统浏览器
                Intent browseIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(item.getContent()));
                // This asks for the stock browser component. If that package is missing, the link
                // opens in whatever handles it.
                browseIntent.setClassName("com.android.browser",
                        "com.android.browser.BrowserActivity");
                try {
                    activity.startActivity(browseIntent);
                } catch (ActivityNotFoundException e) {
                    // setComponent(null) reuses the same intent with its action and URI unchanged.
                    activity.startActivity(browseIntent.setComponent(null));
                }
                break;
        }
    }
}
