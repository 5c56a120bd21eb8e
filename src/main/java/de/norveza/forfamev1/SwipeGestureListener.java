/*
 * Sorts flings into four swipe directions and forwards each one to the SwipeTouchListener that
 * owns this listener.
 */
package de.norveza.forfamev1;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SwipeTouchListener swipeHandler;

    public SwipeGestureListener(final SwipeTouchListener swipeHandler) {
        this.swipeHandler = swipeHandler;
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        // Because onTouch returns the detector's result, returning true on down keeps the view
        // receiving the rest of the gesture, including the fling.
        return true;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        boolean result = false;

        try {
            final float diffY = e2.getY() - e1.getY();
            final float diffX = e2.getX() - e1.getX();

            // The dominant axis decides between a horizontal and a vertical swipe
            if (Math.abs(diffX) > Math.abs(diffY)) {
                // Both the distance and the speed must exceed 100; a 150 px move at 80 px/s is
                // ignored, while diffX of -150 at 300 px/s counts as a left swipe.
                if (Math.abs(diffX) > 100.0f && Math.abs(velocityX) > 100.0f) {
                    if (diffX > 0.0) {
                        this.swipeHandler.onSwipeRight();
                    } else {
                        this.swipeHandler.onSwipeLeft();
                    }
                }
            } else if (Math.abs(diffY) > 100.0f && Math.abs(velocityY) > 100.0f) {
                if (diffY > 0.0) {
                    this.swipeHandler.onSwipeDown();
                } else {
                    this.swipeHandler.onSwipeUp();
                }
            }

            // True is returned for any fling that ran without an exception, even one below the
            // thresholds.
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }
}
