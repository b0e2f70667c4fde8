/*
 * Mirrors WebView load progress in the activity's loading dialog. The first update opens the
 * dialog with the percentage, later updates change its text, and the dialog is dismissed at 100.
 */
package cn.tellanor.client.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class IntroduceWebChromeClient extends WebChromeClient {
    final IntroduceActivity activity;

    IntroduceWebChromeClient(IntroduceActivity introduceActivity) {
        activity = introduceActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (!activity.loadingDialog.isShowing()) {
            activity.loadingDialog.setProgressText(progress + "%");
            activity.loadingDialog.showDialog();
        } else {
            activity.loadingDialog.updateProgressText(progress + "%");
        }
        // If the first update already reads 100, the dialog is shown and dismissed within the same
        // call.
        if (progress == 100) {
            activity.loadingDialog.dismiss();
        }
        super.onProgressChanged(view, progress);
    }
}
