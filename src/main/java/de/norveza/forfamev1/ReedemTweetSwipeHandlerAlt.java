/*
 * Swipe handler for the redeem tweet screen: a swipe to the right calls loadPreviousPage, a swipe
 * to the left calls loadTweets, and each touch is passed to the inherited gesture detector.
 */
package de.norveza.forfamev1;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class ReedemTweetSwipeHandlerAlt extends SwipeTouchListener {
    final ReedemTweetActivity activity;

    ReedemTweetSwipeHandlerAlt(final ReedemTweetActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onSwipeRight() {
        ReedemTweetActivity.loadPreviousPage();
    }

    @Override
    public void onSwipeLeft() {
        ReedemTweetActivity.loadTweets();
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }
}
