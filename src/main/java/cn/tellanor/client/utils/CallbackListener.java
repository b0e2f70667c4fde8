package cn.tellanor.client.utils;

/** 数据加载结果回调 */
public interface CallbackListener {
    void onResult(int arg0, int arg1);

    void onProgress(int arg0);
}
