/*
 * Turns vertical scroll gestures on a view into swipe callbacks that report how far open something
 * is, as a percent capped by a range. onTouch passes every event to a gesture detector whose
 * ScrollHandler adds up vertical scroll distance. When the finger lifts, an animation carries the
 * reported percent back to 0. The handler's fresh flag and accumulated offset carry state from one
 * gesture to the next.
 */
package com.dravevan.commons.listeners;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.MotionEventCompat;

public class SwipeTouchListener implements View.OnTouchListener {
    private final SwipeListener listener;

    private final ScrollHandler scrollHandler;
    private final GestureDetectorCompat gestureDetector;

    private final float range;

    public SwipeTouchListener(Context context, int range, SwipeListener listener) {
        // The range arrives as a percent and is kept as a fraction, so 40 becomes 0.4.
        this.range = range / 100f;
        this.listener = listener;

        scrollHandler = new ScrollHandler();
        gestureDetector = new GestureDetectorCompat(context, scrollHandler);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
            // Runs for every lift, even a tap with no scroll, which then animates from 0 to 0 and
            // still reports start and end.
            scrollHandler.settle();
        }
        return gestureDetector.onTouchEvent(event);
    }

    private class ScrollHandler extends GestureDetector.SimpleOnGestureListener {
        private ValueAnimator settleAnimator;

        private boolean fresh = true;
        private float accumulatedOffset;

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event makes onTouch return true, so the view keeps receiving the
            // rest of the gesture.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (settleAnimator != null) {
                // Android's cancel also calls onAnimationEnd, which resets the offset and reports
                // onSwipeEnd before the new scroll is counted.
                settleAnimator.cancel();
            }

            if (fresh) {
                fresh = false;
                // The first scroll event of a gesture only signals the start, and its distance is
                // not added.
                listener.onSwipeStart();
            } else {
                // distanceY is the previous y minus the current y, so moving the finger down makes
                // the offset negative.
                accumulatedOffset += distanceY;

                int percent = (int) (toFraction(accumulatedOffset) * 100);
                listener.onSwipeProgress(percent);
            }

            return false;
        }

        private void settle() {
            fresh = true;
            float open = toFraction(accumulatedOffset);

            settleAnimator = new ValueAnimator();
            settleAnimator.setFloatValues(open, 0f);
            settleAnimator.addUpdateListener(this::applyAnimatedValue);
            settleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onSwipeStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    accumulatedOffset = 0f;
                    listener.onSwipeEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            settleAnimator.start();
        }

        private void applyAnimatedValue(ValueAnimator animation) {
            Float openRatio = animation.getAnimatedValue() instanceof Float ?
                    (Float) animation.getAnimatedValue() : null;
            if (openRatio != null) {
                int percent = (int) (openRatio * 100);
                listener.onSwipeProgress(percent);
            }
        }

        private float toFraction(float offset) {
            // 300 px of downward movement reaches a fraction of 1. An offset of -150 gives 0.5,
            // which a range of 0.4 caps to 0.4. Upward movement clamps to 0.
            float fraction = -offset / 300;
            if (fraction >= range) {
                fraction = range;
            } else if (fraction <= 0) {
                fraction = 0;
            }
            return fraction;
        }
    }

    public interface SwipeListener {
        void onSwipeStart();
        void onSwipeProgress(int progress);
        void onSwipeEnd();
    }
}
