/*
 * Single shared instance holding the last stream URL and a list of listeners, which startGame
 * calls in registration order.
 */
package cn.tellanor.client.utils;

import java.util.ArrayList;
import java.util.List;

/** 保存串流地址，并通知已注册的界面开始游戏 */
public class GameManager {
    private static final GameManager instance = new GameManager();
    private final List<GameConnectionListener> listeners = new ArrayList<GameConnectionListener>();
    private String streamUrl;

    public static GameManager getInstance() {
        return instance;
    }

    /**
     * Duplicates are kept, so a listener registered twice is called twice; unregister removes one
     * occurrence.
     */
    public void register(GameConnectionListener listener) {
        listeners.add(listener);
    }

    public void unregister(GameConnectionListener listener) {
        listeners.remove(listener);
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void startGame() {
        // Listeners should not register or unregister from within StartGame, because changing the
        // list during this loop can throw ConcurrentModificationException.
        for (GameConnectionListener listener : listeners) {
            listener.StartGame();
        }
    }
}
