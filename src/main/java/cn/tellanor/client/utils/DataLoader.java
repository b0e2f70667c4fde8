/*
 * Fetches home-page lists by posting m=game with an action name to the server base URL, then turns
 * each element of the response's data array into an entity with Gson. All three public methods
 * share load, which reports to the listener only when the response parses as JSON and returns null
 * in every failing case.
 */
package cn.tellanor.client.utils;

import android.content.Context;

import cn.tellanor.client.entity.CategoryEntity;
import cn.tellanor.client.entity.PlayedEntity;
import cn.tellanor.client.entity.RecommendEntity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 首页数据的同步加载（在子线程中调用），失败返回 null */
public class DataLoader {

    public static List<CategoryEntity> getCategoryList(Context context, CallbackListener listener) {
        return load(context, params("get_category_list"), CategoryEntity.class, listener);
    }

    public static List<RecommendEntity> getRecommendList(Context context, CallbackListener listener) {
        return load(context, params("get_recommend_list"), RecommendEntity.class, listener);
    }

    /**
     * Adds the stored user id, which is 0 when none has been saved.
     */
    public static List<PlayedEntity> getPlayedList(Context context, CallbackListener listener) {
        AjaxParams params = params("get_played_list");
        params.put("user_id", String.valueOf(UserConfig.getInstance(context).getUserId()));
        return load(context, params, PlayedEntity.class, listener);
    }

    private static AjaxParams params(String action) {
        AjaxParams params = new AjaxParams();
        params.put("m", "game");
        params.put("a", action);
        return params;
    }

    /**
     * A failed request returns null without a callback. A ret other than 0 calls onResult(ret, 0)
     * and returns null. A bad JSON shape prints the error and returns null. Success calls
     * onResult(0, size): a data array of three objects gives a list of three and onResult(0, 3).
     * listener must not be null once the body parses.
     */
    private static <T> List<T> load(Context context, AjaxParams params, Class<T> cls, CallbackListener listener) {
        String result = HttpPostTask.post(ConStantUrl.getInstance(context).getBaseUrl(), params);
        if (result == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(result);
            int ret = obj.getInt("ret");
            if (ret != 0) {
                listener.onResult(ret, 0);
                return null;
            }
            JSONArray data = obj.getJSONArray("data");
            List<T> list = new ArrayList<T>();
            for (int i = 0; i < data.length(); i++) {
                // Each element is turned back into text and parsed by a new Gson, which maps its
                // keys onto the fields of cls.
                list.add(new Gson().fromJson(data.getJSONObject(i).toString(), cls));
            }
            listener.onResult(ret, list.size());
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
