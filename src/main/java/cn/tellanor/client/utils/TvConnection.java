/*
 * Single shared TCP connection to the TV assistant device: connect opens it, the state checks read
 * it and disconnect closes it.
 */
package cn.tellanor.client.utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/** 到 TV 助手设备的 TCP 连接 */
public class TvConnection {
    private static final TvConnection instance = new TvConnection();
    private Socket socket;

    public static TvConnection getInstance() {
        return instance;
    }

    /** 阻塞连接，3 秒超时，失败时保持未连接；socket 在另一线程上连接，主线程不做网络操作 */
    public void connect(String host, int port) {
        Thread worker = new Thread(() -> {
            try {
                Socket s = new Socket();
                s.connect(new InetSocketAddress(host, port), 3000);
                socket = s;
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void disconnect() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        // A socket that was connected still reports isConnected after close, so isClosed is
        // checked too.
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public boolean isClosed() {
        // True before any connect and after disconnect, since disconnect keeps the closed socket.
        return socket == null || socket.isClosed();
    }

    public Socket getSocket() {
        return socket;
    }
}
