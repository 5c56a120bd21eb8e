/*
 * Stand-in for Google's ad service (AdMob's AdView): a plain View that layouts can hold.
 * loadAd shows nothing and reaches no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
