/*
 * A dialog button listener that starts ShareTweetActivity from the given MainActivity, building
 * the intent with the app context.
 */
package de.norveza.forfamev1;

import android.content.DialogInterface;
import android.content.Intent;

class ShareTweetClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ShareTweetClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Intent intent = new Intent(MainActivity.getAppContext(), ShareTweetActivity.class);
        this.activity.startActivity(intent);
    }
}
