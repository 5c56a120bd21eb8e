package de.norveza.forfamev1;

import android.content.DialogInterface;

/**
 * OK of the failed-load dialog: closes the tweet list.
 */
class FinishClickListener implements DialogInterface.OnClickListener {
    final TweetsLoadCallback owner;

    FinishClickListener(final TweetsLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.owner.activity.finish();
    }
}
