/*
 * Called after EarnFragment asks the server for the coin count. Success and failure both refresh
 * the balance text.
 */
package de.norveza.forfamev1;

class SessionCheckCallback implements CountCallback
{
		final EarnFragment fragment;
		
		SessionCheckCallback (final EarnFragment fragment)
		{
				this.fragment = fragment;
		}
		@Override
		public void onCount (final boolean success, final String reason)
		{
				ServerApi.refreshBalanceText();
		}
}
