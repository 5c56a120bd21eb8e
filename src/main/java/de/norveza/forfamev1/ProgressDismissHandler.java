/*
 * A Handler that closes its progress dialog on any message, so code can close the dialog by
 * sending a message to the handler's thread.
 */
package de.norveza.forfamev1;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class ProgressDismissHandler extends Handler {
    final ProgressDialog dialog;

    ProgressDismissHandler(final ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(final Message message) {
        this.dialog.dismiss();
    }
}
