/*
 * An Android Handler that closes its progress dialog when any message arrives, on the thread the
 * handler is bound to. The message content is ignored.
 */
package de.norveza.forfamev1;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler
{
		final ProgressDialog dialog;
		
		DismissHandler (final ProgressDialog dialog)
		{
				this.dialog = dialog;
		}
		
		@Override
		public void handleMessage (final Message msg)
		{
				dialog.dismiss ();
		}
}
