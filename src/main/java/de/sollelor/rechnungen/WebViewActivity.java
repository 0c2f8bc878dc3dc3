package de.sollelor.rechnungen;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import de.sollelor.rechnlite.R;

/**
 * Help screen: a WebView that fills the screen and loads the help page named in the string
 * resource hilfe_url.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityRegistry.register(this);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getString(R.string.hilfe_url));
	}
}
