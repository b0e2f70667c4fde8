/*
 * Abstract FragmentActivity base whose only addition is requiring subclasses to implement
 * refreshView().
 */
package cn.tellanor.client.activities;

import android.support.v4.app.FragmentActivity;

public abstract class BaseFragmentActivity extends FragmentActivity {
    public abstract void refreshView();
}
