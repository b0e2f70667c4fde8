/*
 * Screen that shows the shared activity_plain layout titled with select_server_title; it does
 * nothing beyond setting that title.
 */
package cn.tellanor.client.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.tellanor.shafa36.R;

public class SelectServerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.plain_title)).setText(R.string.select_server_title);
    }
}
