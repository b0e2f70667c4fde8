/*
 * Loads the home recommendation list off the main thread, then fills the recommend gallery and
 * centers its selection. Only a non-empty result changes anything.
 */
package cn.tellanor.client.activities;

import android.os.AsyncTask;

import cn.tellanor.client.entity.RecommendEntity;
import cn.tellanor.client.utils.DataLoader;

import java.util.List;

/**
 * 加载首页推荐游戏数据的异步任务
 */
class RecommendLoadTask extends AsyncTask<String, Integer, List<RecommendEntity>> {

    final MainActivityN activity;

    RecommendLoadTask(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    protected List<RecommendEntity> doInBackground(String... params) {
        return loadRecommends(params);
    }

    @Override
    protected void onPostExecute(List<RecommendEntity> result) {
        showRecommends(result);
    }

    /**
     * 子线程加载数据
     */
    protected List<RecommendEntity> loadRecommends(String... params) {
        return DataLoader.getRecommendList(activity, activity);
    }

    /**
     * 在主线程更新页面
     */
    protected void showRecommends(List<RecommendEntity> result) {
        if (result != null && result.size() != 0) {
            // Because % binds before -, this rounds a non-negative centerPosition down to a
            // multiple of the list size. For example, 1000 with 7 items becomes 994, so the start
            // position maps to item 0 through the click listener's modulo.
            activity.centerPosition = activity.centerPosition
                    - Math.abs(0
                    - activity.centerPosition
                    % result.size());

            activity.hotGameAdapter.setmData(result);
            activity.recommendGallery
                    .setSelection(activity.centerPosition);
            activity.hotGameAdapter
                    .setSelect(activity.centerPosition);
            // Focus moves to the gallery only when the user panel is not the current area, so a
            // load that finishes while the panel is open does not take focus away.
            if (MainActivityN.focusArea != -1) {
                activity.recommendGallery.requestFocus();
                activity.hotGameAdapter.setFoucse(true);
            }
        }
        super.onPostExecute(result);
    }
}
