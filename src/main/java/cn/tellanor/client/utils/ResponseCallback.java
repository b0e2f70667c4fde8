/*
 * HttpPostTask calls onResult on the UI thread with the response body.
 */
package cn.tellanor.client.utils;

/** 请求返回回调，result 为 null 表示请求失败 */
public interface ResponseCallback {
    void onResult(String result);
}
