/*
 * Empty abstract base for plain activities; it adds nothing to Activity.
 */
package cn.tellanor.client.activities;

import android.app.Activity;

public abstract class BaseActivity extends Activity {
}
