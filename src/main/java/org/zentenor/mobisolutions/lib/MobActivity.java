package org.zentenor.mobisolutions.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public abstract class MobActivity extends Activity
{
	/**
	 * Text sizes by screen density, chosen in getTextSize().
	 */
	public static final int TEXT_SIZE_LDPI = 13;
	public static final int TEXT_SIZE_MDPI = 18;
	public static final int TEXT_SIZE_HDPI = 20;
	public static final int TEXT_SIZE_XHDPI = 26;

	/**
	 * Ad sizes in dp, converted to pixels by canFit and showAds.
	 */
	public static final int BANNER_AD_WIDTH = 320;
	public static final int BANNER_AD_HEIGHT = 50;
	public static final int IAB_LEADERBOARD_WIDTH = 728;
	public static final int IAB_LEADERBOARD_HEIGHT = 90;
	public static final int MED_BANNER_WIDTH = 480;
	public static final int MED_BANNER_HEIGHT = 60;
	/**
	 * Contains configuration information
	 */
	private IConfiguration configuration;

	/**
	 * Do we know for sure we have a valid license?
	 */
	static boolean licensed = true;

	/**
	 * Have we completed checking the license?
	 */
	static boolean didCheck = false;

	/**
	 * Are we checking a license?
	 */
	static boolean checkingLicense = false;

	private static final byte[] SALT = new byte[] {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0
	};

	Handler mHandler;
	LicenseChecker mChecker;
	MyLicenseCheckerCallback mLicenseCheckerCallback;


	/**
	 * Does nothing in full-functionality mode. Posts the form fields URL-encoded as UTF-8 to the
	 * payment endpoint.
	 */
	protected void donate(Context context)
	{
		if(!this.getConfiguration().isFullFonctionnality())
		{
			WebView webview = new WebView(context);
			List<NameValuePair> qparams = new ArrayList<NameValuePair>(2);
			qparams.add(new BasicNameValuePair("cmd", "_s-xclick"));
			qparams.add(new BasicNameValuePair("encrypted", "-----BEGIN PKCS7-----MIIHLwYJKoZIhvcNAQcEoIIHIDCCBxwCAQExggEwMIIBLAIBADCBlDCBjjELMAkGA1UEBhMCVVMxCzAJBgNVBAgTAkNBMRYwFAYDVQQHEw1Nb3VudGFpbiBWaWV3MRQwEgYDVQQKEwtQYXlQYWwgSW5jLjETMBEGA1UECxQKbGl2ZV9jZXJ0czERMA8GA1UEAxQIbGl2ZV9hcGkxHDAaBgkqhkiG9w0BCQEWDXJlQHBheXBhbC5jb20CAQAwDQYJKoZIhvcNAQEBBQAEgYCX+ZjHAcpd2PtDIF4+YZrlzXlCGnZorqmYXwKXGCLsehTqbXFUyoLGhgO0lKUH9YuR89YsfOWTAMPPtFl6y340dKkTs8iW7CujXqJytQf3Lp3gFRMlrQl3H2tfiAQhNJ4eeoVohQYjvOU+WhB+G6XChz7p9vehnny+qmmaqY+HgzELMAkGBSsOAwIaBQAwgawGCSqGSIb3DQEHATAUBggqhkiG9w0DBwQIGSdRzSVHCxSAgYj7lN2csqHoN8BavA163vlQbMIZwIjO37A9v71Gn+jyvjobJWQmoEpoz6pACLoZGmfH+QR+rbO0q9GOG+XDiAd3X2wrfy73gHCnGUzpqJ8+e0NXft6tpvjXtweMMkgxEDk0/eRZWHdCdnBSM6ShkPtm9Omd1pyNd+LyxgXwozmPYgzvpt3I9A5soIIDhzCCA4MwggLsoAMCAQICAQAwDQYJKoZIhvcNAQEFBQAwgY4xCzAJBgNVBAYTAlVTMQswCQYDVQQIEwJDQTEWMBQGA1UEBxMNTW91bnRhaW4gVmlldzEUMBIGA1UEChMLUGF5UGFsIEluYy4xEzARBgNVBAsUCmxpdmVfY2VydHMxETAPBgNVBAMUCGxpdmVfYXBpMRwwGgYJKoZIhvcNAQkBFg1yZUBwYXlwYWwuY29tMB4XDTA0MDIxMzEwMTMxNVoXDTM1MDIxMzEwMTMxNVowgY4xCzAJBgNVBAYTAlVTMQswCQYDVQQIEwJDQTEWMBQGA1UEBxMNTW91bnRhaW4gVmlldzEUMBIGA1UEChMLUGF5UGFsIEluYy4xEzARBgNVBAsUCmxpdmVfY2VydHMxETAPBgNVBAMUCGxpdmVfYXBpMRwwGgYJKoZIhvcNAQkBFg1yZUBwYXlwYWwuY29tMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBR07d/ETMS1ycjtkpkvjXZe9k+6CieLuLsPumsJ7QC1odNz3sJiCbs2wC0nLE0uLGaEtXynIgRqIddYCHx88pb5HTXv4SZeuv0Rqq4+axW9PLAAATU8w04qqjaSXgbGLP3NmohqM6bV9kZZwZLR/klDaQGo1u9uDb9lr4Yn+rBQIDAQABo4HuMIHrMB0GA1UdDgQWBBSWn3y7xm8XvVk/UtcKG+wQ1mSUazCBuwYDVR0jBIGzMIGwgBSWn3y7xm8XvVk/UtcKG+wQ1mSUa6GBlKSBkTCBjjELMAkGA1UEBhMCVVMxCzAJBgNVBAgTAkNBMRYwFAYDVQQHEw1Nb3VudGFpbiBWaWV3MRQwEgYDVQQKEwtQYXlQYWwgSW5jLjETMBEGA1UECxQKbGl2ZV9jZXJ0czERMA8GA1UEAxQIbGl2ZV9hcGkxHDAaBgkqhkiG9w0BCQEWDXJlQHBheXBhbC5jb22CAQAwDAYDVR0TBAUwAwEB/zANBgkqhkiG9w0BAQUFAAOBgQCBXzpWmoBa5e9fo6ujionW1hUhPkOBakTr3YCDjbYfvJEiv/2P+IobhOGJr85+XHhN0v4gUkEDI8r2/rNk1m0GA8HKddvTjyGw/XqXa+LSTlDYkqI8OwR8GEYj4efEtcRpRYBxV8KxAW93YDWzFGvruKnnLbDAF6VR5w/cCMn5hzGCAZowggGWAgEBMIGUMIGOMQswCQYDVQQGEwJVUzELMAkGA1UECBMCQ0ExFjAUBgNVBAcTDU1vdW50YWluIFZpZXcxFDASBgNVBAoTC1BheVBhbCBJbmMuMRMwEQYDVQQLFApsaXZlX2NlcnRzMREwDwYDVQQDFAhsaXZlX2FwaTEcMBoGCSqGSIb3DQEJARYNcmVAcGF5cGFsLmNvbQIBADAJBgUrDgMCGgUAoF0wGAYJKoZIhvcNAQkDMQsGCSqGSIb3DQEHATAcBgkqhkiG9w0BCQUxDxcNMTMwNzIzMDIyNDQxWjAjBgkqhkiG9w0BCQQxFgQUEOcEt2XyisOlGruSFh/HhV1FZl4wDQYJKoZIhvcNAQEBBQAEgYApepgqZ8yNhJ3g+FlolrxosGxAUtzi2DrnPed8/KuvpN6GPdAxK18wYS36axRGdcUO2+5t3GCruCEAwsMh+51IpP41VL5fLlRuPyAH/LWdo8NO7dDtb4UsKNQhvGkEkCkDfJEzCFyYUFBkqQrEzEZr6yxDspS8TIj3fw89w5IDWQ==-----END PKCS7-----"));
			webview.postUrl("https://www.paypal.com/cgi-bin/webscr", URLEncodedUtils.format(qparams, "utf-8").getBytes());
		}
	}
	/**
	 * Check the app's license.
	 */
	public void checkLicense(String key)
	{
		Log.i("LICENSE", String.format("Checking licence %s",key));
		mHandler = new Handler();

		String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// Construct the LicenseCheckerCallback. The library calls this when done.
		mLicenseCheckerCallback = new MyLicenseCheckerCallback();
		mChecker = new LicenseChecker(this,
				new ServerManagedPolicy(this,new AESObfuscator(SALT, getPackageName(), deviceId)),this.getConfiguration().getKey());

		doCheck();
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// mChecker is null when checkLicense was never called.
		if (mChecker != null)
		{
			mChecker.onDestroy();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The ad SDK is initialized only when ads can be shown.
		if(!this.getConfiguration().isFullFonctionnality())
		{
			MMSDK.initialize(this);
		}
	}

	/**
	 * Returns false with no active network, when it is not connected, or while roaming.
	 */
	public static boolean haveInternet(Context ctx) 
	{
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

		if (info == null || !info.isConnected()) 
		{
			return false;
		}
		if (info.isRoaming()) 
		{
			// No internet use while roaming
			return false;
		}
		return true;
	}

	/**
	 * The result string is not used; this only hides the progress spinner on the handler's thread.
	 */
	private void displayResult(final String result)
	{
		mHandler.post(new Runnable()
		{
			public void run()
			{
				setProgressBarIndeterminateVisibility(false);
			}
		});
	}

	/**
	 * The flags are static, so they are shared by every MobActivity instance. didCheck is reset so
	 * callers can tell a new check is in progress.
	 */
	protected void doCheck()
	{
		didCheck = false;
		checkingLicense = true;
		setProgressBarIndeterminateVisibility(true);

		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	protected class MyLicenseCheckerCallback implements LicenseCheckerCallback
	{
		/**
		 * When the activity is finishing, each callback returns before clearing checkingLicense,
		 * so it stays true.
		 */
		public void allow(int reason)
		{
			Log.i("LICENSE", "allow");
			if (isFinishing())
			{
				// Don't update UI if Activity is finishing.
				return;
			}
			// Should allow user access.
			licensed = true;
			checkingLicense = false;
			didCheck = true;
		}

		public void dontAllow(int reason)
		{
			Log.i("LICENSE", "dontAllow");

			if (isFinishing())
			{
				// Don't update UI if Activity is finishing.
				return;
			}
			displayResult(getString(R.string.dont_allow));
			// Should not allow access. In most cases, the app should assume
			// the user has access unless it encounters this. If it does,
			// the app should inform the user of their unlicensed ways
			// and then either shut down the app or limit the user to a
			// restricted set of features.
			licensed = false;
			checkingLicense = false;
			didCheck = true;
			showDialog(0);
		}

		public void applicationError(int errorCode)
		{
			Log.i("LICENSE", "Error: " + errorCode);
			// Code 6 is the case logged as a missing CHECK_LICENSE permission.
			if(errorCode == 6)
			{
				Log.e("LICENSE", "Error: Add \"<uses-permission android:name=\"com.android.vending.CHECK_LICENSE\"/>\"");
			}

			if (isFinishing())
			{
				// Don't update UI if Activity is finishing.
				return;
			}

			licensed = false;
			// This is a polite way of saying the developer made a mistake
			// while setting up or calling the license checker library.
			// Please examine the error code and fix the error.
			String.format(getString(R.string.application_error), errorCode);
			checkingLicense = false;
			showDialog(errorCode);
			didCheck = true;
		}
	}

	/**
	 * Returns "" when no view has this id.
	 */
	public String getTextView(int idTextView)
	{
		TextView ptv = (TextView) this.findViewById(idTextView);
		String result;
		if (ptv == null)
		{
			result = "";
		}
		else
		{
			result = ptv.getText().toString();
		}
		return result;

	}

	/**
	 * Set text in a TextView
	 * @param view View
	 * @param idTextView TextView id
	 * @param strText value
	 * @return true if the TextView was found
	 */
	public boolean setTextView(View view, int idTextView,String strText,int color)
	{
		boolean bRet = false; 
		TextView ptv = (TextView) view.findViewById(idTextView);
		if (ptv != null)
		{
			// -1 means keep the current color. Opaque white is also -1 as an int, so it cannot be
			// set through this parameter.
			if(color != -1)
			{
				ptv.setTextColor(color);
			}
			ptv.setText(strText);
			// strText must not be null. Empty text hides the view (GONE) and other text shows it;
			// the id-only overloads leave visibility unchanged.
			if(strText.equals(""))
			{
				ptv.setVisibility(View.GONE);
			}
			else
			{
				ptv.setVisibility(View.VISIBLE);
			}
			bRet = true;
		}
		else
		{
			bRet = false;
		}
		return bRet;
	}
	public boolean setTextView(View view, int idTextView,String strText)
	{
		return this.setTextView(view, idTextView, strText, -1);	
	}

	/**
	 * Set text in a TextView
	 * @param idTextView TextView id
	 * @param strText value
	 * @return true if the TextView was found
	 */
	public boolean setTextView(int idTextView,String strText,int color)
	{
		boolean bRet = false; 
		TextView ptv = (TextView) this.findViewById(idTextView);
		if (ptv == null)
		{
			bRet = false;
		}
		else
		{
			if(color != -1)
			{
				ptv.setTextColor(color);
			}
			// Null is shown as empty text.
			if(strText == null)
				ptv.setText("");
			else
				ptv.setText(strText);

			bRet = true;
		}
		return bRet;

	}
	
	/**
	 * Writes "label: value", e.g. ("Size", "3") gives "Size: 3". A null or empty value clears the
	 * view. Always returns true, even if the view is missing.
	 */
	public boolean setTextViewLabel(int idTextView,String strText,String value)
	{
		if(value == null || value.equals(""))
		{
			this.setTextView(idTextView,"");
		}
		else
		{
			this.setTextView(idTextView, strText + ": " + value);
		}
		return true;
	}

	public boolean setTextViewLabel(View view,int idTextView,String strText,String value)
	{
		if(value == null || value.equals(""))
		{
			this.setTextView(view,idTextView,"");
		}
		else
		{
			this.setTextView(view,idTextView, strText + ": " + value);
		}
		return true;
	}
	/**
	 * Set text in a TextView
	 * @param idTextView TextView id
	 * @param strText value
	 * @return true if the TextView was found
	 */
	public boolean setTextView(int idTextView,String strText)
	{
		return this.setTextView(idTextView, strText, -1);	
	}

	/**
	 * Set text in a TextView
	 * @param idTextView TextView id
	 * @param idText Resource text id
	 * @return true if the TextView was found
	 */
	public boolean setTextView(int idTextView,int idText)
	{
		return this.setTextView(idTextView, this.getResources().getText(idText).toString());
	}
	
	/**
	 * Show a notification
	 * @param strMsg
	 */
	public void setNotification(Context context, String strMsg)
	{
		// A null message shows nothing.
		if(strMsg!=null)
		{
			Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Message dialog box
	 */
	public void showMessage(Context context,String message,String title)
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(title);

		try
		{
			// The message is parsed as HTML, so '<' and '&' in it act as markup. Newlines become
			// <br/> so they survive the parsing.
			message = message.replace("\n", "<br/>");
			builder.setMessage(Html.fromHtml("<html><pre>" + message +"</pre></html>"));
			builder.setCancelable(false);
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
				}
			});

			AlertDialog alert = builder.create();

			alert.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private String getErrorCode(int ord)
	{	
		return String.valueOf(ord);		
	}

	/**
	 * Build Dialog
	 */
	protected Dialog onCreateDialog(int id)
	{
		// Id 0 (used by dontAllow) yields no dialog. Any other id is an error code shown in the
		// body, e.g. 6 appends " - (#'6)".
		if(id == 0)
			return null;
		String strCode = getErrorCode(id);

		return new AlertDialog.Builder(this).setTitle(R.string.unlicensed_dialog_title).setMessage(getString(R.string.unlicensed_dialog_body)+" - (#'"+strCode+")").setPositiveButton(R.string.buy_button, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://market.android.com/details?id=" + getPackageName()));

				startActivity(marketIntent);
				finish();
			}
		}).setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).setCancelable(false).setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode,KeyEvent keyEvent) {
				Log.i("License", "Key Listener");
				finish();
				return true;
			}
		}).create();		
	}

	/**
	 * Only exact density matches are mapped. Any other densityDpi, higher or lower, falls back to
	 * 13.
	 */
	public int getTextSize()
	{    
		int densityDPI = getResources().getDisplayMetrics().densityDpi;
		int textSize=0;
		switch (densityDPI) 
		{
		case DisplayMetrics.DENSITY_XHIGH:
			textSize = TEXT_SIZE_XHDPI;
			System.out.println("DENSITY_XHIGH");
			break;
		case DisplayMetrics.DENSITY_HIGH:
			textSize = TEXT_SIZE_HDPI;
			System.out.println("DENSITY_HIGH");
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			textSize = TEXT_SIZE_MDPI;
			System.out.println("DENSITY_MEDIUM");
			break;
		default:
			textSize = TEXT_SIZE_LDPI;
			System.out.println("DENSITY_LDPI");
		} 
		return textSize;
	}

	/**
	 * Converts dp to pixels, e.g. 728dp at density 2.0 needs widthPixels >= 1456.
	 */
	protected boolean canFit(int width) 
	{
	   final int deviceWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
	   DisplayMetrics metrics = getResources().getDisplayMetrics();
	   return metrics.widthPixels >= deviceWidth;
	}
	
	/**
	 * The ad is displayed from the listener once the request completes, not when fetch() returns.
	 */
	protected MMInterstitial showInterstitial()
	{
		// Saving a reference to the interstitial
		final MMInterstitial interstitial = new MMInterstitial(this);
		MMRequest request = new MMRequest();
		// Setting the request containing the user's information
		interstitial.setMMRequest(request);
		interstitial.setApid(this.getConfiguration().getMMEDIA_INTERSTITIAL_ADSID());
		// Grabbing the ad
		interstitial.fetch();
		
		// Listener to display ad when ready
		interstitial.setListener(new RequestListener.RequestListenerImpl(){
			@Override
			public void requestCompleted(MMAd ad){
				interstitial.display();
			}
		});
		return interstitial;
	}
	
	/**
	 * placementId must name an MMAdView in the current layout; a missing view throws at
	 * setGravity. Both views share one request at 300x250 dp, and this method always returns true.
	 */
	protected boolean showRectangleAds(int placementId)
	{
		int finalWidth = 300;
		int finalHeight = 250;
		
		final MMAdView adRect = new MMAdView(this);
		adRect.setApid(this.getConfiguration().getMMEDIA_RECTANGLE_ADSID());
	
		// Creating the mmRequest object.  This is used to command millennial to pull an ad with free-form information.
		MMRequest request = new MMRequest();
		adRect.setMMRequest(request);
		adRect.setWidth(finalWidth);
		adRect.setHeight(finalHeight);
		adRect.getAd();
		
		MMAdView adView = (MMAdView)findViewById(placementId);
		adView.setGravity(Gravity.CENTER);
		adView.setApid(this.getConfiguration().getMMEDIA_RECTANGLE_ADSID());
		adView.setMMRequest(request);
		adView.setWidth(finalWidth);
		adView.setHeight(finalHeight);
		adView.getAd();
		
		// Calculating the correct width and height for the device density
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, finalWidth, this.getResources().getDisplayMetrics());
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, finalHeight, this.getResources().getDisplayMetrics());
				
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width,height);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adRect.setLayoutParams(rlp);
		
		// The freshly built rectangle is nested inside the placement view.
		adView.addView(adRect);
		
		return true;
	}
	
	/**
	 * Picks the largest banner that fits: 728x90, else 480x60, else 320x50 (dp). Returns true only
	 * when ads are enabled and the view exists; in full mode the view is hidden instead.
	 */
	protected boolean showAds(int placementId)
	{
		boolean returnValue =  false;
		MMAdView adViewBanner = (MMAdView)findViewById(placementId);
		
		// Remove ads if full fonctionnality
		if(this.getConfiguration().isFullFonctionnality())
		{
			if(adViewBanner != null)
			{
				adViewBanner.setVisibility(View.GONE);
			}
		}
		else
		{	
			if(adViewBanner != null)
			{
				int screenWidth = MobActivity.BANNER_AD_WIDTH;
			    int screenHeight = MobActivity.BANNER_AD_HEIGHT;
			    
			 // Is the device large enough to render the tablet size?
			    if( canFit(MobActivity.IAB_LEADERBOARD_WIDTH) )
			    {
			        screenWidth = MobActivity.IAB_LEADERBOARD_WIDTH;
			        screenHeight = MobActivity.IAB_LEADERBOARD_HEIGHT;
			    }
			    else if( canFit(MobActivity.MED_BANNER_WIDTH) )
			    {
			        screenWidth = MobActivity.MED_BANNER_WIDTH;
			        screenHeight = MobActivity.MED_BANNER_HEIGHT;
			    }
		
				// Creating the mmRequest object.  This is used to command millennial to pull an ad with free-form information.
				MMRequest request = new MMRequest();
				
				adViewBanner.setVisibility(View.VISIBLE);
				// Centering the ad
				adViewBanner.setGravity(Gravity.CENTER);
				
				// Setting the apid
				adViewBanner.setApid(this.getConfiguration().getMMEDIA_ADSID());
				
				// Assigning the request to the adview
				adViewBanner.setMMRequest(request);
				
				adViewBanner.setWidth(screenWidth);
				adViewBanner.setHeight(screenHeight);
				adViewBanner.getAd();
				
				// Calculating the correct width and height for the device density
				int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, screenWidth, this.getResources().getDisplayMetrics());
				int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, screenHeight, this.getResources().getDisplayMetrics());
						
				// These params assume the banner's parent is a RelativeLayout.
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width,height);
				rlp.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
				adViewBanner.setLayoutParams(rlp);
				
				returnValue = true;
			}
		}
		return returnValue;
	}
	/**
	 * Get the configuration used
	 * @return The configuration used
	 */
	public abstract IConfiguration getConfiguration();
}
