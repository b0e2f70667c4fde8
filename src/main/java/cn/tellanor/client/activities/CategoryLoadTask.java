/*
 * Loads the game category list off the main thread and then applies it to MainActivityN.
 * doInBackground hands off to loadCategories on the worker thread, and onPostExecute hands off to
 * showCategories on the main thread. showCategories refreshes focus, fills the category adapter
 * and restores the recommend gallery layout.
 */
package cn.tellanor.client.activities;

import android.os.AsyncTask;
import android.view.View;

import cn.tellanor.client.entity.CategoryEntity;
import cn.tellanor.client.utils.DataLoader;

import java.util.List;

//加载分类数据的异步线程
class CategoryLoadTask extends
        AsyncTask<String, Integer, List<CategoryEntity>> {

    final MainActivityN activity;

    CategoryLoadTask(MainActivityN activity) {
        this.activity = activity;
    }

    @Override
    protected List<CategoryEntity> doInBackground(
            String... params) {
        return loadCategories(params);
    }

    @Override
    protected void onPostExecute(List<CategoryEntity> result) {
        showCategories(result);
    }

    /**
     * 在子线程中获取分类数据
     */
    protected List<CategoryEntity> loadCategories(String... params) {
        return DataLoader.getCategoryList(activity, activity);
    }

    /**
     * 在主线程中更新数据
     */
    protected void showCategories(List<CategoryEntity> result) {
        super.onPostExecute(result);
        activity.recommendGallery.requestFocus();
        activity.updateFocusLayout();

        // A null or empty result keeps the adapter's previous categories, but the focus and layout
        // resets below still run.
        if (result != null && result.size() > 0) {
            activity.gameTypeAdapter.setmData(result);
        }
        activity.resetSpaceOne();
        activity.resetFocusSpace();

        activity.spaceTwo.setVisibility(View.VISIBLE);
        activity.recommendGallery.setLayoutParams(activity.recommendParams);
        activity.recommendGallery.requestFocus();
    }
}
