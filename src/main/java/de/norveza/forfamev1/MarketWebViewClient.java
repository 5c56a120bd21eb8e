package de.norveza.forfamev1;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLEncoder;

class MarketWebViewClient extends WebViewClient {

	final AppDownloadActivity activity;

	MarketWebViewClient(AppDownloadActivity activity) {

		this.activity = activity;

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.contains("market://")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
			try {
				// An encoding failure is swallowed, and the page stays as it is.
				view.loadUrl("http://appclk.me/YOUR_LINK_ID?s1="
						+ URLEncoder.encode(activity.deviceParam, "UTF-8"));
			} catch (Exception e) {

			}
		} else if (url.contains("://play.google.com/")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);

			try {
				view.loadUrl("http://appclk.me/YOUR_LINK_ID?s1="
						+ URLEncoder.encode(activity.deviceParam, "UTF-8"));
			} catch (Exception e) {

			}

		} else {
			view.loadUrl(url);
		}
		// Returning true means WebView does not load the URL itself. Ordinary links are loaded
		// explicitly with loadUrl above instead.
		return true;
	}

}
