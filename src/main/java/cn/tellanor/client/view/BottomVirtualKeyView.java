/*
 * Row of gamepad key hints, inflated into this layout when built from XML; the two setters show or
 * hide the LB and RB hints.
 */
package cn.tellanor.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.tellanor.shafa36.R;

/**
 * 底部的手柄按键提示（LB/RB/A/B）
 */
public class BottomVirtualKeyView extends LinearLayout {

	public BottomVirtualKeyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_bottom_keys, this);
	}

	public void setLBVisibility(boolean visible) {
		// GONE rather than INVISIBLE, so a hidden key frees its space in the row.
		findViewById(R.id.bottom_key_lb).setVisibility(visible ? VISIBLE : GONE);
	}

	public void setRBVisibility(boolean visible) {
		findViewById(R.id.bottom_key_rb).setVisibility(visible ? VISIBLE : GONE);
	}
}
