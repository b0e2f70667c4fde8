/*
 * A ScrollView that is moved only by calls, never by its own key handling. init hides the scroll
 * bar and over-scroll effect and stretches the last section inside the direct child to at least
 * the screen height. scrollTo either jumps to the target or animates both axes with a
 * ValueAnimator, then runs an optional callback. init must run after the child layout exists,
 * because it reads getChildAt(0) and that child's last child.
 */
package cn.tellanor.client.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ScrollView;

/**
 * 只由程序滚动的 ScrollView：方向键交给界面自己处理
 */
public class GhostScrollView extends ScrollView {

	public GhostScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init() {
		setVerticalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
		// 最下面的内容区至少一屏高，上面的用户面板才能整个滚出视野
		ViewGroup box = (ViewGroup) getChildAt(0);
		// Uses the display height in pixels rather than this view's height, so the stretch holds
		// whatever size the scroll view was given. The direct child must be a ViewGroup with at
		// least one child.
		box.getChildAt(box.getChildCount() - 1).setMinimumHeight(getResources().getDisplayMetrics().heightPixels);
	}

	@Override
	public boolean executeKeyEvent(KeyEvent event) {
		// Returning false without calling super turns off ScrollView's arrow and page scrolling,
		// so those key events go on to the surrounding screen's handlers.
		return false;
	}

	/**
	 * delay 毫秒后用 duration 毫秒滚到 (-x, -y)，结束后执行 endAction；duration 为 0 时立即跳过去
	 */
	public void scrollTo(int x, int y, int delay, int duration, Interpolator interpolator, final Runnable endAction) {
		// The target is negated, so scrollTo(0, -300, ...) ends at scroll Y 300. In the
		// zero-duration branch, endAction runs synchronously before the method returns.
		if (duration == 0) {
			scrollTo(-x, -y);
			if (endAction != null) endAction.run();
			return;
		}
		// Animates from the current scroll position, so a call made during an earlier animation
		// starts from wherever the view is at that moment.
		ValueAnimator anim = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofInt("x", getScrollX(), -x),
				PropertyValuesHolder.ofInt("y", getScrollY(), -y));
		anim.setStartDelay(delay);
		anim.setDuration(duration);
		if (interpolator != null) anim.setInterpolator(interpolator);
		// Each frame calls View's two-int scrollTo with the already negated values, not this
		// overload.
		anim.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue("x"), (Integer) a.getAnimatedValue("y")));
		// onAnimationEnd is also called when an animator is cancelled, so endAction runs in that
		// case too.
		if (endAction != null) anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				endAction.run();
			}
		});
		anim.start();
	}
}
