/*
 * A Handler that dismisses the progress dialog it was built with whenever it handles a message,
 * whatever the message holds.
 */
package de.norveza.forfamev1;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class ProgressDismissHandler2 extends Handler {
    final ProgressDialog dialog;

    ProgressDismissHandler2(final ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(final Message message) {
        this.dialog.dismiss();
    }
}
