/*
 * A tab fragment that inflates the redeem layout; once its activity exists it clears the redeem
 * flag, loads a banner ad and fetches the saved user's coin count, whose reply refreshes the
 * balance text.
 */
package de.norveza.forfamev1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ReedemCoinsFragment extends Fragment {
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reedem_layout, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MainActivity.redeemEnabled = false;

        // The app context is cast to MainActivity to find the ad view; any failure here is only
        // logged, so the coin fetch still runs.
        try {
            final MainActivity activity = (MainActivity) MainActivity.getAppContext();
            final AdView adView = (AdView) activity.findViewById(R.id.adView_reedem);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception ex) {
            Log.w("Error free-werbung", ex.getMessage());
        }

        ServerApi.fetchCoins(LoginActivity.getSavedUsername(MainActivity.getAppContext()), LoginActivity.getAppContext(), new ReedemCoinsCallback(this));
    }
}
