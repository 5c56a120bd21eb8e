/*
 * Handles replies to coin-changing actions. A successful reply containing "Action Successfully"
 * may carry a new "Coins" balance, which is stored in ServerApi.coins. The balance display is then
 * refreshed and the callback gets true. A failed request, any other reply, or an exception reports
 * false and shows a short toast.
 */
package de.norveza.forfamev1;

import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONObject;

final class CoinsResponseHandler implements ResponseListener  {

	final CoinsCallback callback;

	CoinsResponseHandler(CoinsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success, String response, Header[] headers) {
		try {
			if (success == true) {
				if (response.contains("Action Successfully")) {
					
					try {
						
					JSONObject jsonObjectCoins= new JSONObject(response);
					Integer coinsl = jsonObjectCoins.getInt("Coins");
					
					// A negative balance is ignored and the stored value is kept. A missing or
					// non-numeric "Coins" is swallowed, so the action still counts as successful.
					if (coinsl >= 0){
						ServerApi.coins = coinsl.toString();
					}
					
					}catch (Exception ignored){}
					
					
					// The refresh runs even when parsing failed, and then redraws whatever balance
					// was already stored.
					ServerApi.refreshBalanceText();
					
					callback.onCoins(true, response);
				} else {
					callback.onCoins(false, response);
					Toast.makeText(MainActivity.getAppContext(),
							"Connection to server failed.", Toast.LENGTH_SHORT)
							.show();
				}

			} else {
				callback.onCoins(false, response);
				Toast.makeText(MainActivity.getAppContext(),
						"Connection to server failed.", Toast.LENGTH_SHORT)
						.show();
			}

		} catch (Exception e) {
			callback.onCoins(false, response);
			Toast.makeText(MainActivity.getAppContext(),
					"Connection to server failed.", Toast.LENGTH_SHORT).show();

		}
	}

}
