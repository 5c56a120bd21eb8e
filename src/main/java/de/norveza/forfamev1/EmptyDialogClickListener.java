/*
 * Dialog button listener that does nothing. AlertDialog closes itself after a button click, so the
 * click just closes the dialog.
 */
package de.norveza.forfamev1;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
		
		@Override
		public void onClick (final DialogInterface dialog, final int which)
		{
		
		}
}
