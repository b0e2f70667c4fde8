/*
 * Moves focus to the game category grid once an animation it listens to finishes; the start and
 * repeat callbacks do nothing.
 */
package cn.tellanor.client.activities;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final MainActivityN activity;

    AnimationEndListener(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        activity.gameTypeGrid.requestFocus();
    }

    @Override
    public void onAnimationRepeat(Animation anim) {

    }

    @Override
    public void onAnimationStart(Animation anim) {

    }
}
