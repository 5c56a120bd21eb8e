/*
 * Handles OK in the update dialog by opening the activity's storeUrl with an ACTION_VIEW intent.
 */
package de.norveza.forfamev1;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateDialogClickListener implements DialogInterface.OnClickListener
{
		final VersionCheckCallback owner;
		
		UpdateDialogClickListener (final VersionCheckCallback owner)
		{
				this.owner = owner;
		}
		
		@Override
		public void onClick (final DialogInterface dialog, final int which)
		{
				try
				{
						// If no app can open the URL, startActivity throws. The catch below
						// swallows that, so nothing opens.
						final Intent goIntent = new Intent (Intent.ACTION_VIEW,
								Uri.parse (owner.activity.storeUrl));
						owner.activity.startActivity (goIntent);
				}
				catch (final Exception x)
				{
				
				}
		}
}
