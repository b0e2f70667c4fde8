/*
 * Posts form parameters to a URL off the UI thread and hands the response text, or null on any
 * failure, to a ResponseCallback. onPreExecute optionally shows a LoadingDialog, doInBackground
 * calls the static post, and onPostExecute closes the dialog before calling back on the UI thread.
 * Code already on a worker thread, such as DataLoader, calls post directly.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxParams;

/** 异步 POST 请求，结果交给 callback（失败为 null） */
public class HttpPostTask extends AsyncTask<String, Integer, String> {
    private final Context context;
    private final String url;
    private final AjaxParams params;
    private final boolean showLoading;
    private final ResponseCallback callback;
    private LoadingDialog loadingDialog;

    public HttpPostTask(Context context, String url, AjaxParams params, boolean showLoading,
                        ResponseCallback callback) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.showLoading = showLoading;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (showLoading) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.showDialog();
        }
    }

    @Override
    protected String doInBackground(String... args) {
        return post(url, params);
    }

    @Override
    protected void onPostExecute(String result) {
        // loadingDialog is null when showLoading was false.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        callback.onResult(result);
    }

    /** 同步 POST 表单，返回响应内容，失败返回 null */
    public static String post(String url, AjaxParams params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            // The parameters' string form is sent as the request body in UTF-8.
            out.write(params.toString().getBytes("UTF-8"));
            out.close();
            // An HTTP error status makes getInputStream throw, so that case also ends in null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads 4096-byte chunks until end of stream and decodes only once at the end, so a
            // UTF-8 character split across chunks stays intact.
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
