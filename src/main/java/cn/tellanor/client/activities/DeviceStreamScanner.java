/*
 * Runs a shell listing of /dev/amstream_vbuf and, for each output line, stores the third
 * '-'-separated segment as stream device info in the UserManager singleton. Each line overwrites
 * the stored value, so the last line read wins. An IOException is only printed.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.utils.UserManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 执行 ls -l /dev/amstream_vbuf，并保存每行输出中以 "-" 分隔的第三段
 */
class DeviceStreamScanner implements Runnable {
    final TellanorApplication application;

    DeviceStreamScanner(TellanorApplication tellanorApplication) {
        application = tellanorApplication;
    }

    @Override
    public void run() {
        BufferedReader brReader;// 用于读取命令输出的内容
        String line;// 临时行内容
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(
                    "ls -l /dev/amstream_vbuf");
            brReader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            line = new String();
            while ((line = brReader.readLine()) != null) {
                // The appended line break is split along with the rest of the line, so it stays on
                // the last segment, which is the third one when the line has exactly three
                // segments.
                line += "\r\n";
                String[] params = line.split("-");
                UserManager.getInstance(
                        application.getApplicationContext())
                        .setStreamDeviceInfo(params[2]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // destroy also closes the process's pipe streams
            if (process != null) {
                process.destroy();
            }
        }

    }
}
