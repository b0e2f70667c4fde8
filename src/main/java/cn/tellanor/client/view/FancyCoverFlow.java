/*
 * Gallery subclass whose two constructors both block focus on child views, so instances made in
 * code or from XML behave alike.
 */
package cn.tellanor.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 首页的封面流画廊：焦点留在画廊本身，数据刷新换掉封面时不会丢失焦点
 */
public class FancyCoverFlow extends Gallery {

	public FancyCoverFlow(Context context) {
		super(context);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}
}
