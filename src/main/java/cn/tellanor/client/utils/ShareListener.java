/*
 * ShareHelper calls onShareStart before opening the share chooser.
 */
package cn.tellanor.client.utils;

/** 分享回调 */
public interface ShareListener {
    void onShareResult(String channelName, int resultCode);

    void onShareStart();

    void onShareCancel();
}
