/*
 * Click listener for the login button. It runs LoginActivity.performLogin and shows any exception
 * that escapes it as a long toast, so the exception does not propagate out of the click.
 */
package de.norveza.forfamev1;

import android.view.View;
import android.widget.Toast;

class LoginClickListener implements View.OnClickListener
{
		final LoginActivity activity;
		
		LoginClickListener (final LoginActivity activity)
		{
				this.activity = activity;
		}
		
		@Override
		public void onClick (final View view)
		{
				try
				{
						activity.performLogin();
				}
				catch (final Exception e)
				{
						Toast.makeText (activity, e.toString(), Toast.LENGTH_LONG).show();
				}
		}
}
