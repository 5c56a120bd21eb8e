/*
 * Treats the whole reply body as a plain integer coin count. When it parses, the text becomes
 * ServerApi.coins, the balance display is refreshed and the callback gets true. Otherwise the
 * callback gets false.
 */
package de.norveza.forfamev1;

import android.widget.Toast;

import org.apache.http.Header;

final class CountResponseHandler implements ResponseListener  {

	final CountCallback callback;

	CountResponseHandler(CountCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onResult(boolean success, String countString, Header[] headers) {
		try{
			if (success == true) {
				
				Integer countInt = 0;
				
				try{
					// The parse only validates the text; the original string is stored, not
					// countInt. So " 42" fails because of the space, while "042" passes and is
					// stored as "042".
					countInt = Integer.parseInt(countString);
					
					ServerApi.coins = (countString);
					ServerApi.refreshBalanceText();
					
						callback.onCount(true, countString);

				} catch (Exception ee) {
					// An unparseable body fails without a toast, unlike a failed request.
					callback.onCount(false,countString);
				}
				
					

				} else {
					callback.onCount(false,countString);
					Toast.makeText(MainActivity.getAppContext(), "Connection to server failed.",
							Toast.LENGTH_LONG).show();
				}

			}catch(Exception ee){
				callback.onCount(false,countString);
				Toast.makeText(MainActivity.getAppContext(), "Connection to server failed.",
						Toast.LENGTH_LONG).show();
			}
	}

}
