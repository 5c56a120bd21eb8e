package de.norveza.forfamev1;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import java.net.URLEncoder;

/**
 * App offers: a page that pays coins for installed apps, opened with this device's id.
 */
public class AppDownloadActivity extends Activity {

	String deviceParam = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_download_layout);
		deviceParam = ServerApi.getDeviceId();
		WebView webView = (WebView) findViewById(R.id.wv_offers);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MarketWebViewClient(this));
		try {
			webView.loadUrl("http://appclk.me/YOUR_LINK_ID?s1=" + URLEncoder.encode(deviceParam, "UTF-8"));
		} catch (Exception e) {
		}
	}
}
