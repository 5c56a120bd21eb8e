/*
 * Maps horizontal swipes on the redeem tweet screen to paging: a right swipe loads the previous
 * page, a left swipe loads tweets, and touch events go to the inherited gesture detector.
 */
package de.norveza.forfamev1;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class ReedemTweetSwipeHandler extends SwipeTouchListener {
    final ReedemTweetActivity activity;

    ReedemTweetSwipeHandler(final ReedemTweetActivity activity, Context ctx) {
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
