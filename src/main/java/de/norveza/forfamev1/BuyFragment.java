/*
 * Fragment that only inflates the buy layout and, once its activity has been created, switches off
 * the shared MainActivity.redeemEnabled flag.
 */
package de.norveza.forfamev1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BuyFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.buy_layout, container, false);

		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cleared every time the fragment's activity is created. Nothing in this fragment sets it
		// back.
		MainActivity.redeemEnabled = false;

	}

}
