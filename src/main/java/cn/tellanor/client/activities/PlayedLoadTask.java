/*
 * Loads the recently played list off the main thread and shows it in the history gallery. The list
 * is padded with placeholders so the gallery holds at least five items. The gallery's start
 * position is aligned to a multiple of the list size, and needsReload is cleared.
 */
package cn.tellanor.client.activities;

import android.os.AsyncTask;

import cn.tellanor.client.entity.PlayedEntity;
import cn.tellanor.client.utils.DataLoader;

import java.util.ArrayList;
import java.util.List;

//加载数据的异步线程
class PlayedLoadTask extends
        AsyncTask<String, Integer, List<PlayedEntity>> {

    final MainActivityN activity;

    PlayedLoadTask(MainActivityN activity) {
        this.activity = activity;
    }

    @Override
    protected List<PlayedEntity> doInBackground(String... params) {

        return loadPlayed(params);
    }

    @Override
    protected void onPostExecute(List<PlayedEntity> result) {
        showPlayed(result);
    }

    /**
     * 子线程中获取最近玩过数据
     */
    protected List<PlayedEntity> loadPlayed(String... params) {
        return DataLoader.getPlayedList(activity, activity);
    }

    /**
     * 主线程将初始化页面
     */
    protected void showPlayed(List<PlayedEntity> result) {
        super.onPostExecute(result);
        // A null or empty result becomes a single placeholder, which the padding below grows to
        // five.
        if (result == null || result.size() == 0) {
            result = new ArrayList<PlayedEntity>();
            PlayedEntity item = new PlayedEntity();
            item.setGame_id(-1);
            result.add(item);
        }
        if (result != null && result.size() != 0) {
            int size = result.size();
            if (size < 5) {
                // For example, 3 played games gain 2 placeholders with game id -1, giving 5 items.
                for (int i = size; i < 5; i++) {
                    PlayedEntity item = new PlayedEntity();
                    item.setGame_id(-1);
                    result.add(item); // 未玩过游戏
                }
            }
            // Because % binds before -, this subtracts centerOffset % size. An offset of 1002 with
            // 5 items becomes 1000, whose modulo is 0, so the selection starts on the first item.
            activity.centerOffset = activity.centerOffset
                    - Math.abs(0
                    - activity.centerOffset
                    % result.size());
            activity.playedAdapter.setmData(result);
            MainActivityN.needsReload = false;
            activity.historyGallery
                    .setSelection(activity.centerOffset);
            activity.playedAdapter
                    .setSelect(activity.centerOffset);
            if (MainActivityN.focusArea != 2) {
                activity.playedAdapter.setFoucse(false);
            }
        }
    }
}
