package de.norveza.forfamev1;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;

/**
 * Touch listener whose flings arrive as swipes in four directions; subclasses act on them.
 */
public abstract class SwipeTouchListener implements View.OnTouchListener {
    final GestureDetector gestureDetector;

    public SwipeTouchListener(final Context context) {
        this.gestureDetector = new GestureDetector(context, new SwipeGestureListener(this));
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }
}
