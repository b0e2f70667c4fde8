/*
 * Callback giving a result code with an item count, and a progress value.
 */
package cn.tellanor.client.utils;

/** 数据加载结果回调 */
public interface CallbackListener {
    void onResult(int ret, int count);

    void onProgress(int progress);
}
