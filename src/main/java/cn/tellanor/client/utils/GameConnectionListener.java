/*
 * ConnectNewGs follows a successful start_game request; StartGame comes from
 * GameManager.startGame.
 */
package cn.tellanor.client.utils;

/** 游戏连接回调 */
public interface GameConnectionListener {
    void ConnectNewGs();

    void StartGame();
}
