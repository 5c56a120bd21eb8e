/*
 * Fragment for the free tab. It inflates its layout, marks redeeming as off in MainActivity and
 * loads a banner ad into adView_free.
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

public class FreeFragment extends Fragment
{
		@Override
		public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	  {
		  View rootView = inflater.inflate (R.layout.free_layout, container, false);
	    return rootView;
	  }
		@Override
		public void onActivityCreated (Bundle savedInstanceState)
		{
				super.onActivityCreated (savedInstanceState);

				// EarnFragment sets this shared flag to true, so it holds the value of whichever
				// fragment was created last.
				MainActivity.redeemEnabled = false;

				try
				{
					// load ad
					AdView mAdView = (AdView) ((MainActivity) MainActivity.getAppContext ()).findViewById (R.id.adView_free);
					AdRequest adRequest = new AdRequest.Builder ().build();
					mAdView.loadAd (adRequest);
				}
				catch (Exception x)
				{
					// An ad failure, such as a missing view or a context that is not MainActivity,
					// is only logged.
					Log.w ("Error free-werbung", x.getMessage ());
				}
		}
}
