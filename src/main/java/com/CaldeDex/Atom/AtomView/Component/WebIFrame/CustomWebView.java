/*
 * A WebView that sets itself up for the app, decides how each URL is handled, and reports page
 * activity to a script listener. Loads start in setHtmlPath, and later navigations pass through
 * the client's shouldOverrideUrlLoading. Both use the same extension and MIME test to choose
 * between showing the URL here, handing it to another app, or downloading it through downloadFile.
 * Finished pages raise event 79 and store their HTML in htmlsource, while JavaScript calls on the
 * "SmartMaker" bridge raise event 49 or complete the future that getHtmlTag waits on. Until
 * setNotifyScriptEventListener is called, executeScriptEvent drops every event.
 */
package com.CaldeDex.Atom.AtomView.Component.WebIFrame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.CaldeDex.AppComponent.HttpManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.Atom.AtomAttrib.WebIFrameAttrib;
import com.CaldeDex.Atom.AtomView.Listener.NotifyScriptEventListener;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.library.LogWriterLib;
import com.bralador.pqbos.library.MhtParser;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.control.signal.MimeOpener;
import com.bralador.pqcore.topapp.CVariantX;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.util.EncodingUtils;

public class CustomWebView extends WebView {
	private Context                   m_Context;
	/**
	 * Filled only when onPageFinished's evaluateJavascript returns. That result is JSON-encoded,
	 * so the markup arrives quoted and escaped, and the field stays empty until the first page
	 * finishes.
	 */
	private String                    htmlsource         = "";

	/**
	 * Basic-auth credentials read by onReceivedHttpAuthRequest. An empty user ID makes every
	 * challenge get cancelled.
	 */
	private String                    m_strUserID        = "";
	private String                    m_strPassword      = "";
	private String                    m_strHostName      = "";

	private MimeOpener                m_objMimeMan       = null;
	/**
	 * Touch-down coordinates that executeTouchMove measures each move against.
	 */
	private float                     m_PositionX        = 0;
	private float                     m_PositionY        = 0;
	/**
	 * When true, onTouchEvent still records and arbitrates the gesture but returns false without
	 * passing the event to WebView.
	 */
	private boolean                   isDisable          = false;
	private NotifyScriptEventListener m_NotifyScriptEventListener;

	/**
	 * Set to the original PDF URL when setHtmlPath loads the asset viewer page instead.
	 */
	private String                    targetUrl;
	/**
	 * Set false by onOverScrolled when the vertical scroll is clamped at an edge, and set true on
	 * other overscrolls or by setScrollableTrue.
	 */
	private boolean                   isScrollable;
	/**
	 * Static, so it is shared by every instance. downloadFile's handler clears it whenever a
	 * result message arrives, whatever the outcome.
	 */
	public static boolean             s_bDownloading     = false;

	/**
	 * Replaced by each getHtmlTag call and completed by the bridge's getHTML, so only the most
	 * recent request can be answered.
	 */
	private CompletableFuture<String> htmlFuture;
	

    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })    
	public CustomWebView(Context context) {
		super(context);
		m_Context = context;
		// Scales the view by the inverse of the global scale, with the pivot at the top-left so it
		// shrinks toward its origin. For example, s_realScale 2 gives a factor of 0.5.
		setScaleX(1.0f/GraphicLib.s_realScale);
		setScaleY(1.0f/GraphicLib.s_realScale);
		setPivotX(0);
		setPivotY(0);
		// Remote debugging of web contents is turned on only when the app is built debuggable.
		// This is a static setting, so it applies to all WebViews in the process.
		setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

		setEventListner();

		setWebViewClient(new WebViewClient() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("webframeOverride", url);

				Intent             intent        = null;
				String packageName;

				if (url.startsWith("tel:")) {
					intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					// NEW_TASK lets startActivity work even when m_Context is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					m_Context.startActivity(intent);
					return true;
				} else if (url.startsWith("mbiz://mbiz@")) {
					final String strPaymentResult = URLDecoder.decode(url).replaceAll("mbiz://mbiz@", "");
					((Activity) m_Context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							String[] astrParam = new String[1];
							astrParam[0] = strPaymentResult;
							executeScriptEvent(49, astrParam);
						}
					});
					return true;
				} else if (url.startsWith("mailto:")) {
					intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					m_Context.startActivity(intent);
					return true;
				} else if (url.startsWith("sms:")) {
					intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					m_Context.startActivity(intent);
					return true;
				} else if (url.startsWith("geo:")) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					m_Context.startActivity(intent);
					return true;
				} else if (!url.endsWith("bmp") && !url.endsWith("png")
						&& !url.endsWith("jpg") && !url.endsWith("html")
						&& !url.endsWith("htm") && !url.endsWith("HTML")
						&& !url.endsWith("gif")
						&& (url.startsWith("http") || url.startsWith("HTTP"))) {
					String strExt = url.substring(url.lastIndexOf(".") + 1);
					String strMime = getMimeType(strExt);
					// A URL with an empty or PDF MIME type stays in this view, except the
					// video-scheme case, which goes to an external app. Any other known MIME type
					// is downloaded.
					if (StringLib.isEmpty(strMime) || strMime.contains("pdf")) {
						if (url.contains("vnd.youtube")) {
							intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							startIntent(intent, "youtube");
							return true;

						} else {
							view.loadUrl(url);
							return false;
						}
					} else {
						// The download runs on a background thread, so this returns at once and
						// the result arrives later through downloadFile's handler.
						downloadFile(url, strExt, strMime);
						return super.shouldOverrideUrlLoading(view, url);
					}

				} else if (url.contains("kakao")) {
					// Starts from a default package name and narrows it when a more specific
					// substring is found. The URL is then parsed as an intent: URI, limited to
					// BROWSABLE targets, and its component and selector are cleared so that only
					// the URI decides the target.
					packageName = "com.kakao";
					Intent intent1;
					try {
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						if (url.contains("kakaoopen") || url.contains("kakao.talk")) {
							packageName = "com.kakao.talk";
						} else if (url.contains("kakao.map")) {
							packageName = "com.kakao.map";
						} else if (url.contains("kakao.story")) {
							packageName = "com.kakao.story";
						}
						intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						intent.setSelector(null);
						PackageManager lManager = m_Context.getPackageManager();
						// If the package has a launch intent, the parsed intent is started.
						// Otherwise the store details page for that package opens. A parse failure
						// or a missing activity also lands on the store page in the catch below.
						if (lManager.getLaunchIntentForPackage(packageName) != null) {
							startIntent(intent, packageName);
						} else {
							intent1 = new Intent(Intent.ACTION_VIEW);
							intent1.setData(Uri.parse("market://details?id=" + packageName));
							startIntent(intent1, intent.getPackage());
						}
						return true;
					} catch (ActivityNotFoundException | URISyntaxException e) {
						intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=" + packageName));
						startIntent(intent, packageName);
						e.printStackTrace();
						return true;
					}
				} else if (url.contains("band")) {
					// Works the same way as the branch above, but with one fixed package name for
					// both the installed check and the store fallback.
					Intent l_intent = null;
					try {
						l_intent = Intent.parseUri(url,
								Intent.URI_INTENT_SCHEME);
						l_intent.addCategory(Intent.CATEGORY_BROWSABLE);
						l_intent.setComponent(null);
						l_intent.setSelector(null);
						PackageManager lManager = m_Context.getPackageManager();
						if (lManager.getLaunchIntentForPackage(
								"com.nhn.android.band") != null) {
							startIntent(l_intent, "com.nhn.android.band");
						} else {
							Intent intent1 = new Intent(Intent.ACTION_VIEW);
							intent1.setData(Uri
									.parse("market://details?id=com.nhn.android.band"));
							startIntent(intent1, l_intent.getPackage());
						}
						return true;
					} catch (ActivityNotFoundException | URISyntaxException e) {
						l_intent = new Intent(Intent.ACTION_VIEW);
						l_intent.setData(Uri
								.parse("market://details?id=com.nhn.android.band"));
						startIntent(l_intent, "com.nhn.android.band");
						e.printStackTrace();
						return true;
					}
				} else if (url.contains("nhn")) {
					packageName = "com.nhn.android.";
					int packageNamePoint = url.indexOf(packageName);
					if (packageNamePoint >= 0) {
						packageName = url.substring(packageNamePoint);
					}
					String[] tmpA = packageName.split(";");
					if (tmpA.length > 0) {
						packageName = tmpA[0];
					}
					Intent intent1;
					try {
						intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						intent.setSelector(null);
						PackageManager lManager = m_Context.getPackageManager();
						if (lManager.getLaunchIntentForPackage(packageName) != null) {
							startIntent(intent, packageName);
						} else {
							intent1 = new Intent(Intent.ACTION_VIEW);
							intent1.setData(Uri.parse("market://details?id="
									+ packageName));
							startIntent(intent1, intent.getPackage());
						}
						return true;
					} catch (ActivityNotFoundException | URISyntaxException e) {
						intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id="
								+ packageName));
						startIntent(intent, packageName);
						e.printStackTrace();
						return true;
					}
				} else if (!url.startsWith("http")) {
					// A non-http scheme goes to whatever activity accepts ACTION_VIEW for it. If
					// none does, a short toast appears and the URL is still consumed.
					String message;
					Uri paramUri = Uri.parse(url);
					Intent LI = new Intent(Intent.ACTION_VIEW)
							.setData(paramUri);
					try {
						m_Context.startActivity(LI);
					} catch (ActivityNotFoundException e) {
						message = m_Context
								.getString(R.string.msg_mapmodelactivity_1);
						Toast toast = Toast.makeText(m_Context, message,
								Toast.LENGTH_SHORT);
						toast.show();
						e.printStackTrace();
						return true;
					}
					if (url.startsWith("ispmobile")) {

					} else if (url.startsWith("kftc-bankpay")) {

					}
					return true;
				} else {
					// An http URL with one of the listed page or image endings is loaded here
					// explicitly, and true is returned below.
					view.loadUrl(url);
				}

				return true;
			}

			// A URL containing "pdf" that finished with zero content height is reloaded once per
			// finish. Autoplay URLs get a script that clicks the first element with the player's
			// large-play-button classes. Every finish then raises event 79 with the URL and
			// captures the page markup.
			@Override
			public void onPageFinished(WebView view, String url) {
				if (url.toLowerCase().contains("pdf")
						&& view.getContentHeight() == 0) {
					view.reload();
				}

				if (url.contains("autoplay=1")) {
					String js = "javascript:(function() { " +
						"document.getElementsByClassName('ytp-large-play-button ytp-button')[0].click(); " +
					"})()";
					view.loadUrl(js);
				}

				String[] astrParam = new String[1];
				astrParam[0] = url;
				executeScriptEvent(79, astrParam);

				/* HTML 소스 파일이 페이지 로딩 끝난 후에만 읽도록 처리 */
				view.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();",
						new ValueCallback<String>() { @Override public void onReceiveValue(String s) {htmlsource = s;}});
			}

			// Credentials are supplied only when a user ID is set and the challenging host equals
			// m_strHostName, ignoring case. Any other challenge is cancelled instead of prompting
			// the user.
			@Override
			public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
				if (!StringLib.isEmpty(m_strUserID) && m_strHostName != null && m_strHostName.equalsIgnoreCase(host)) { 
					handler.proceed(m_strUserID, m_strPassword);
				} else {
					handler.cancel();
				}
			}
		});

		setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				super.onShowFileChooser(webView, filePathCallback, fileChooserParams);

				fileChooserParams.createIntent();

				return true;
			}

			// Fullscreen state: a non-null mCustomView means a custom view is attached to the
			// activity's decor view, and the saved UI flags and orientation are what
			// onHideCustomView restores.
			private View              mCustomView;
			private CustomViewCallback mCustomViewCallback;
			private int               mOriginalOrientation;
			private int               mOriginalSystemUiVisibility;
			protected FrameLayout mFullscreenContainer;

			// A second show while one is already displayed hides the current view and does not
			// show the new one. The context must be an Activity whose decor view is a FrameLayout,
			// because of the casts below.
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				super.onShowCustomView(view, callback);

				if (mCustomView != null) {
					onHideCustomView();
					return;
				}

				mCustomView = view;
				mOriginalSystemUiVisibility = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
				mOriginalOrientation = getResources().getConfiguration().orientation;
				mCustomViewCallback = callback;

				FrameLayout decor = (FrameLayout) ((Activity) context).getWindow().getDecorView();
				// The -1 values equal MATCH_PARENT, so the custom view covers the whole window.
				decor.addView(mCustomView, new FrameLayout.LayoutParams(-1, -1));
				((Activity) context).getWindow().getDecorView().setSystemUiVisibility(3846);
				// Some platform versions reject a requested orientation change, so a failure is
				// logged and the view stays shown.
				try {
					((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} catch (Exception e) {
					Log.e("WebIFrame", "Failed on Returning Orientation on Android 8.0 +");
				}
			}

			// Expects a preceding onShowCustomView, which sets mCustomViewCallback. Orientation is
			// requested back only if it changed, and the callback is notified last, after the view
			// is gone and the UI flags are restored.
			@Override
			public void onHideCustomView() {
				super.onHideCustomView();
				((FrameLayout) ((Activity) context).getWindow().getDecorView()).removeView(mCustomView);
				mCustomView = null;
				((Activity) context).getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);

				if (mOriginalOrientation != getResources().getConfiguration().orientation) {
					try {
						((Activity) context).setRequestedOrientation(mOriginalOrientation);
					} catch (Exception e) {
						Log.e("WebIFrame", "Failed on Returning Orientation on Android 8.0 +");
					}
				}

				mCustomViewCallback.onCustomViewHidden();
				mCustomViewCallback = null;
			}

			// Gives no poster unless a custom view is showing. Otherwise it decodes a drawable by
			// its raw resource ID.
			@Override
			public Bitmap getDefaultVideoPoster() {
				if (mCustomView == null) {
					return null;
				}

				return BitmapFactory.decodeResource(context.getResources(), 2130837573);
			}
			
            // Builds a second WebView inside a full-screen translucent dialog and hands it back
            // through the WebViewTransport in resultMsg. sendToTarget completes the handoff, and
            // returning true tells WebView that a window was created. The popup gets its own
            // bridge instance and keeps every link inside itself. window.close() dismisses the
            // dialog, and dismissal destroys the popup WebView.
            @Override
            public boolean onCreateWindow(
                WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg
            ) {

                WebView webView = new WebView(context);
                webView.setLayoutParams(
                    new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                );

                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setGeolocationEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setMediaPlaybackRequiresUserGesture(false);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setSupportZoom(true); 
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDisplayZoomControls(false);

                //Flash 사용
                webSettings.setPluginState(WebSettings.PluginState.ON);

                webSettings.setBuiltInZoomControls(true);
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                webSettings.setAllowFileAccess(true);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setDomStorageEnabled(true);

                webSettings.setSupportMultipleWindows(true);

                webSettings.setAllowFileAccessFromFileURLs(true);
                webSettings.setAllowUniversalAccessFromFileURLs(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setAllowContentAccess(true);
                CookieManager.getInstance().setAcceptCookie(true);
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setSavePassword(false);

                webView.addJavascriptInterface(new AndroidBridge(), "SmartMaker");

                //팝업창 설정
                Dialog popupWindow = new Dialog(context, R.style.Theme_Translucent);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // The dialog's existing window attributes are copied first so only size and
                // gravity change. requireNonNull throws if the dialog has no window.
                params.copyFrom(Objects.requireNonNull(popupWindow.getWindow()).getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER;
                popupWindow.getWindow().setAttributes(params);
                popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
                popupWindow.setContentView(webView);
                popupWindow.setOnDismissListener(dialog -> webView.destroy());

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return false;
                    }
                });
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        popupWindow.dismiss();
                    }
                });

                webView.setVerticalScrollBarEnabled(true);

                popupWindow.show();
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(webView);
                resultMsg.sendToTarget();

                return true;
            }

			// Shows the origin and the requested resources. OK grants all of them. Cancel cancels
			// the dialog, which runs the cancel listener and denies, and a back-press dismissal
			// denies the same way.
			@Override
			public void onPermissionRequest(PermissionRequest request) {
				new AlertDialog.Builder(context).setTitle(request.getOrigin().toString())
						.setMessage(String.join("\n", request.getResources()))
						.setPositiveButton(android.R.string.ok, (dialog, which) -> request.grant(request.getResources()))
						.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
						.setOnCancelListener(dialog -> request.deny()).show();
			}

			// These three JavaScript dialog hooks keep WebView's default behaviour.
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
				return super.onJsPrompt(view, url, message, defaultValue, result);
			}
		});

		// Settings for the main view. File-URL access starts off here, and setHtmlPath's PDF
		// branch later turns it on for this view.
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowContentAccess(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		// Pages see this object as window.SmartMaker. setJavaScriptBridge can replace it under the
		// same name.
		addJavascriptInterface(new CustomWebView.AndroidBridge(), "SmartMaker");

		webSettings.setSavePassword(false);
	}


	/**
	 * WebView calls these methods on its own background thread. That is why callAndroid and
	 * callFunction move to the UI thread before raising the event.
	 */
	private class AndroidBridge {
		/**
		 * Raises event 49 with the page's string as the single parameter.
		 */
		@JavascriptInterface
		public void callAndroid(final String parameter){

			((Activity) m_Context).runOnUiThread(() -> {
				String[] astrParam = new String[1];
				astrParam[0] = parameter;
				executeScriptEvent(49, astrParam);
			});
		}
        /**
         * Does the same as callAndroid: event 49 with one parameter.
         */
        @JavascriptInterface
        public void callFunction(final String parameter){
            ((Activity) m_Context).runOnUiThread(() -> {
                String[] astrParam = new String[1];
                astrParam[0] = parameter;
                executeScriptEvent(49, astrParam);
            });
        }
        /**
         * Completes the future without switching threads, because getHtmlTag is blocked waiting on
         * it. A call before any getHtmlTag finds htmlFuture unset.
         */
        @JavascriptInterface
        public void getHTML(String html) {
            htmlFuture.complete(html);
        }
	}

	/**
	 * Records whether vertical overscroll hit an edge. It then clears any no-intercept request up
	 * the view tree so ancestors can take over the gesture.
	 */
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

		if (clampedY) {
			isScrollable = false;
		} else {
			isScrollable = true;
		}
	
		requestDisallowInterceptTouchEvent(false);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	
	/**
	 * Down and move are tracked even while disabled, so parent arbitration keeps working. Disabled
	 * returns false, which tells the caller the event was not consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				m_PositionX = ev.getX();
				m_PositionY = ev.getY();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				executeTouchMove(CustomWebView.this, ev);
				break;
			}
		}

		if (isDisable) {
			return false;
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * Picks the main axis from the displacement since touch-down and checks whether this view can
	 * still scroll that way. For example, down at (100,100) and a move to (40,110) gives dx 60 and
	 * dy 10, which is horizontal. Moving left, it asks canScrollHorizontally(1), and if true the
	 * parent is told not to intercept. Equal displacements take the vertical branch, which holds
	 * the grandparent rather than the parent. Exceptions, such as a missing parent, are caught,
	 * and the result is always false.
	 */
	private boolean executeTouchMove(View v, MotionEvent ev) {
		try {
			float eventx = ev.getX();
			float eventy = ev.getY();
			float valuex = Math.abs(m_PositionX - eventx);
			float valuey = Math.abs(m_PositionY - eventy);
			if (valuey < valuex) {
				if (eventx < m_PositionX) {
					if (this.canScrollHorizontally(1)) {
						getParent().requestDisallowInterceptTouchEvent(true);
					} else {
						getParent().requestDisallowInterceptTouchEvent(false);
					}
				} else {
					if (this.canScrollHorizontally(-1)) {
						getParent().requestDisallowInterceptTouchEvent(true);
					} else {
						getParent().requestDisallowInterceptTouchEvent(false);
					}
				}
			} else {
				if (eventy < m_PositionY) {
					if (this.canScrollVertically(1)) {
						getParent().getParent().requestDisallowInterceptTouchEvent(true);
					} else {
						getParent().requestDisallowInterceptTouchEvent(false);
					}
				} else {
					if (this.canScrollVertically(-1)) {
						getParent().getParent().requestDisallowInterceptTouchEvent(true);
					} else {
						getParent().requestDisallowInterceptTouchEvent(false);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The cast throws ClassCastException when the argument is not a WebIFrameAttrib.
	 */
	public void setLandStyle(Attrib objInfoGroup) {
		WebIFrameAttrib objInfo = (WebIFrameAttrib)objInfoGroup;

	}
	
	/**
	 * Keeps the credentials for onReceivedHttpAuthRequest and also stores them in WebView's
	 * HTTP-auth store for the host with an empty realm.
	 */
	public void setEnableBasicAuthorization(String strHostName, String strUserid, String strPassword) {
		m_strUserID = strUserid;
		m_strPassword = strPassword;			
		m_strHostName = strHostName;
		setHttpAuthUsernamePassword(strHostName, "", strUserid, strPassword);
	}
	
/*===========================================================================================================================================================================================================
 * file download
 * ==========================================================================================================================================================================================================*/	
	private String getMimeType(String strExt) {
        if (m_objMimeMan == null) {
        	m_objMimeMan = new MimeOpener();
        }

		// The lookup is static. Callers treat an empty result as "show in the WebView".
		return MimeOpener.getMimeType(strExt);
	}

	/**
	 * Downloads to a fixed temp name built from the extension, so a later download with the same
	 * extension replaces the earlier file. The no-argument Handler binds to the calling thread's
	 * Looper, so this must be called from a thread that has one, such as the UI thread.
	 */
	private void downloadFile(String strFileUrl, final String strExt, final String strMime) {

		final Handler objHandler = new Handler() {
			public void handleMessage (Message msg) {
				super.handleMessage(msg);
				s_bDownloading = false;

				// Result codes come from the worker below: 1 means saved, so the file opens with
				// its MIME type; 2 means an I/O failure; anything else means the file could not be
				// created.
				if (1 == msg.what) {
					File f = new File(FileLib.getTempPath() + "/test." + strExt);
	        		Intent intent = new Intent(Intent.ACTION_VIEW);
	        		intent.setDataAndType(Uri.fromFile(f), strMime);
	        		startIntent(intent, strExt);
				} else if(2 == msg.what) {
					MessageDialog.showMessageDialog(MessageDialog.s_objModelContext.getText(R.string.msg_error).toString(),
							MessageDialog.s_objModelContext.getString(R.string.msg_webiframeofatom_3), 1013, 1071);
				} else {
					MessageDialog.showMessageDialog(MessageDialog.s_objModelContext.getText(R.string.msg_error).toString(),
							MessageDialog.s_objModelContext.getText(R.string.msg_webiframeofatom_2).toString(), 1013, 1071);
				}
			}
		};

		new Thread() {
			public void run() {
				URL url = null;
				try {
					int intNumREAD;

					try {
						url = new URL(strFileUrl);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
					HttpURLConnection hcon = (HttpURLConnection) url.openConnection();
					try {
						hcon.setDoInput(true);
						hcon.connect();
						try (InputStream objInputStream = hcon.getInputStream()) {
							File objFile = null;
							String strFileName = FileLib.getTempPath() + "/test." + strExt;
							objFile = new File (strFileName);

							// An existing regular file is deleted so createNewFile can succeed. If
							// a directory has that name, createNewFile returns false and message 0
							// is sent.
							if(objFile.exists()) {
								if(objFile.isFile()) {
									objFile.delete();
								}
							}

							if(objFile.createNewFile()){
								try (FileOutputStream objFileOutputStream = new FileOutputStream(strFileName)) {
									// Copies in 16 KiB chunks until read returns no more bytes.
									int intMaxLength = 16*1024;
									byte[] byBuffer = new byte[intMaxLength];
									while ((intNumREAD = objInputStream.read(byBuffer)) > 0) {
										objFileOutputStream.write(byBuffer, 0, intNumREAD);
									}
									objFileOutputStream.flush();
									objFileOutputStream.close();
								}
								objHandler.sendEmptyMessage(1);
							}else{
								objHandler.sendEmptyMessage(0);}
						}
					} finally {
						hcon.disconnect();
					}
				} catch(IOException ex){
					ex.printStackTrace();
					LogWriterLib.writeQueryLog("WebIFrameofAtom", ex.getMessage());
					objHandler.sendEmptyMessage(2);}
			}
		}.start();
	}

	/**
	 * Starts the intent from MessageDialog's shared context, not m_Context. Any failure shows a
	 * toast made of AppName followed by the localized message.
	 */
	public void startIntent(Intent intent, String AppName) {
		try {
			MessageDialog.s_objModelContext.startActivity(intent);
		} catch (Exception e) {
			String message = m_Context.getString(R.string.msg_mapmodelactivity_3);
			Toast toast = Toast.makeText(MessageDialog.s_objModelContext, AppName + message, Toast.LENGTH_SHORT);
			toast.show();
		}			
	}

	/**
	 * Calls the page's imageUpload function with the path placed verbatim between single quotes,
	 * so the path must not contain a quote or backslash.
	 */
	public void setAndroidWebURL(String strImagePath) {
		final String strFuncName = "javascript:imageUpload('" + strImagePath + "')";
		loadUrl(strFuncName);
	}

	/**
	 * Runs the script against the currently loaded page through a javascript: URL.
	 */
	public void setJscript(String strScript) {
		loadUrl("javascript:" + strScript);
	}

	/**
	 * The session cookie is set for the target before anything loads, so the first request carries
	 * it. An empty path skips the cookie, but the checks below still run on it.
	 */
	public void setHtmlPath(String strPath) {
		if (CookieManager.getInstance() != null && !StringLib.isEmpty(strPath)) {
			CookieManager.getInstance().setCookie(strPath, "JSESSIONID=" + HttpManager.getSessionID());
		}

		String strUri = strPath;
		if(strPath.startsWith("?")) {
			strUri = strUri.substring(1);
			String [] astrPart = strUri.split("[?]");
			LogWriterLib.writeQueryLog("ISP_Pay WebVeiwUri : ", astrPart[0]);
			LogWriterLib.writeQueryLog("ISP_Pay WebVeiwPost : ", astrPart[1]);
			postUrl(astrPart[0], EncodingUtils.getBytes(astrPart[1], "euc-kr"));
			LogWriterLib.flush();
			LogWriterLib.close();
		} else {
			if ((strUri.indexOf(".mht")) > 0) {
				clearCache(true);

				String strMhtfilename = strUri.replaceAll("file://", "");
				MhtParser objMhtParser = new MhtParser(m_Context.getResources());
				objMhtParser.parsingMhtFile(strMhtfilename);
				strUri = objMhtParser.getHtmlPath();
				strUri = "file://" + strUri;
			}

			// Only the lowercase "html" ending switches to text autosizing before loading.
			if (strUri.startsWith("http://") || strUri.startsWith("https://") || strUri.startsWith("file://")) {
				if (strUri.endsWith("bmp") || strUri.endsWith("png")
						|| strUri.endsWith("jpg") || strUri.endsWith("html")
						|| strUri.endsWith("htm") || strUri.endsWith("HTML")
						|| strUri.endsWith("gif")) {
					if(strUri.endsWith("html")){
						getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
					}
					loadUrl(strUri);
				} else {
					String strExt = strUri.substring(strUri.lastIndexOf(".") + 1);
					String strMime = getMimeType(strExt);
					if (StringLib.isEmpty(strMime) || (strMime.contains("pdf"))) {
						// For these hosts the user agent has each listed Android version replaced
						// with 2.1 before loading. The changed user agent stays on this view for
						// later loads.
						if (strUri.contains("m.youtube") || strUri.contains("www.youtube") || strUri.contains("ustream")) {
							String strUserAgent = getSettings().getUserAgentString();
							strUserAgent = strUserAgent.replace("Android 2.2", "Android 2.1");
							strUserAgent = strUserAgent.replace("Android 2.3", "Android 2.1");
							strUserAgent = strUserAgent.replace("Android 3.0", "Android 2.1");
							strUserAgent = strUserAgent.replace("Android 3.1", "Android 2.1");
							strUserAgent = strUserAgent.replace("Android 3.2", "Android 2.1");
							strUserAgent = strUserAgent.replace("Android 4.0", "Android 2.1");
							strUserAgent = strUserAgent.replace("Android 4.1", "Android 2.1");
							getSettings().setUserAgentString(strUserAgent);
							loadUrl(strUri);
						} else if (strUri.endsWith(".apk")) {
							// Reached only when the MIME lookup was empty or PDF. The file goes to
							// the system DownloadManager instead of the temp-file path.
							webViewUrlDownload(this, strUri);
						} else if (strUri.contains("pdf")) {
							// A PDF URL opens in the bundled viewer page with the original URL as
							// its file parameter. File-URL access is switched on for that.
							String browserUrl = "file:///android_asset/pdfjs/web/viewer.html?file=" + strUri;
							CustomWebView.this.getSettings().setAllowUniversalAccessFromFileURLs(true);
							CustomWebView.this.getSettings().setAllowFileAccessFromFileURLs(true);

							CustomWebView.this.getSettings().setJavaScriptEnabled(true);
							CustomWebView.this.getSettings().setGeolocationEnabled(true);
							CustomWebView.this.getSettings().setUseWideViewPort(false);
							CustomWebView.this.getSettings().setLoadWithOverviewMode(false);
							CustomWebView.this.getSettings().setAllowFileAccess(true);
							CustomWebView.this.loadUrl(browserUrl);
							targetUrl = strUri;
						} else {
							loadUrl(strUri);
						}
					}
					else {
						String strFileUrl ="file://";
						if (strUri.startsWith("http://")) {
							strFileUrl ="http://";
						} else if(strUri.startsWith("https://")) {
							strFileUrl ="https://";
						}

						String strTemp[] = strUri.split("/");
						try {
							for (int i=3; i < strTemp.length; i++) {
								strTemp[i] = URLEncoder.encode(strTemp[i], "utf-8");
							}

						} catch (UnsupportedEncodingException e) {
						}

						for (int i = 2; i < strTemp.length; i++) {
							if (i == 2) {
								strFileUrl += strTemp[i];
							} else {
								strFileUrl += ("/" + strTemp[i]);
							}
						}

						strUri= strFileUrl.replaceAll("%28", "(").replaceAll("%29", ")").replaceAll("\\+", "%20");
						downloadFile(strUri, strExt, strMime);
					}
				}
			} else {
				// With no recognized scheme, text containing "html" is treated as raw markup and
				// loaded as data. Anything else loads nothing here.
				if (strUri.contains("html")) {
					loadData(strUri, "text/html; charset=UTF-8;", null);
					Log.i("setHtmlPath : ", strUri);
					return;
				}
			}
		}
		// Runs for every path that did not return early, including the POST case.
		if(strUri.contains("about:blank")){
			loadUrl("about:blank");
		}
		Log.i("setHtmlPath : ", strUri);
	}

	/**
	 * Only acts on URLs ending in .apk, case-insensitively. The file name is the text after the
	 * last slash, and the download is queued to the public Downloads folder with a notification
	 * that stays visible after completion.
	 */
	public void webViewUrlDownload(WebView strWebView, String strUrl) {
		if (strUrl.toLowerCase(Locale.getDefault()).endsWith(".apk")) {
			String strFileName = strUrl.substring(strUrl.lastIndexOf('/') + 1);
			Uri strSource = Uri.parse(strUrl);
			DownloadManager.Request req = new DownloadManager.Request(strSource);
			req.setDescription(strFileName + m_Context.getString(R.string.msg_mapmodelactivity_4));
			req.setTitle(strFileName);
			req.allowScanningByMediaScanner();
			req.setNotificationVisibility(1);
			req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, strFileName);
			File objFileDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			objFileDirectory.mkdirs(); 
			DownloadManager manager = (DownloadManager) m_Context.getSystemService(Context.DOWNLOAD_SERVICE);
			manager.enqueue(req); 
		}
	}

	public void setDisplayZoomControls(boolean bShowZoom) {
		getSettings().setDisplayZoomControls(bShowZoom);
	}
	
	/**
	 * The listener receives the parameter count first and then each string. For example, {"x"}
	 * becomes [CVariantX(1), CVariantX("x")]. Without a listener nothing happens.
	 */
	public void executeScriptEvent(int nProcessID, String[] astrParam) {
		if (m_NotifyScriptEventListener != null) {
			CVariantX param[] = new CVariantX[astrParam.length+1];
			int nParamNum = 0;
			param[nParamNum++] = new CVariantX(astrParam.length);
			for(int i = 0; i < astrParam.length; i++) {
				param[nParamNum++] = new CVariantX(astrParam[i]);
			}
			
			m_NotifyScriptEventListener.onNotifyScriptEventListener(nProcessID, param);
		}
	}

	/**
	 * Blocks for up to 3000 ms while the posted script sends the markup to the bridge's getHTML. A
	 * timeout or failure returns an empty string. On the main thread the posted script cannot run
	 * until the wait ends, so the call returns empty after the timeout. Unlike getHtmlSource, the
	 * result is not JSON-encoded.
	 */
	public String getHtmlTag() {
		htmlFuture = new CompletableFuture<>();


		String html = "";  // 여기서 비동기적으로 HTML 내용을 가져옵니다.
		post(new Runnable() {
			@Override
			public void run() {
				loadUrl("javascript:window.SmartMaker.getHTML" +
						"('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
			}
		});
		try {
			// Future가 완료될 때까지 대기합니다.
			html = htmlFuture.get(3000, TimeUnit.MILLISECONDS);

		} catch (ExecutionException | InterruptedException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {

		}
		return html;
	}

	/**
	 * The new object takes the "SmartMaker" name, and pages loaded afterwards see it instead of
	 * the built-in bridge.
	 */
	public void setJavaScriptBridge(Object obj) {
        removeJavascriptInterface("SmartMaker");
        addJavascriptInterface(obj, "SmartMaker");
	}

	/**
	 * loadUrl must run on the UI thread, so other threads are routed through the Activity. This
	 * requires m_Context to be an Activity.
	 */
	public void callJavaScript(String functionName) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			loadUrl("javascript:"+functionName);
		} else {
			((Activity) m_Context).runOnUiThread(() -> loadUrl("javascript:"+functionName));
		}
	}

/*===========================================================================================================================================================================================================
 * event listener
 * ==========================================================================================================================================================================================================*/	
	private void setEventListner() {
	}

/*===========================================================================================================================================================================================================
 * return
 * ==========================================================================================================================================================================================================*/	
	public String getHtmlSource() {
		// Returns the markup captured after the most recent page finish, still JSON-quoted, or an
		// empty string before any page has finished.
		return htmlsource;
	}

	/**
	 * Reflects the most recent overscroll, not the current scroll position.
	 */
	public boolean isScrollable() {
		return isScrollable;
	}

	public void setDisable(boolean isDisable) {
		this.isDisable = isDisable;
	}

/*===========================================================================================================================================================================================================
 * set
 * ==========================================================================================================================================================================================================*/	
	public void setNotifyScriptEventListener(NotifyScriptEventListener obj) {
		// Until this is set, executeScriptEvent ignores every event.
		this.m_NotifyScriptEventListener = obj;
	}

	/**
	 * Resets the flag that onOverScrolled clears when it reaches a vertical edge.
	 */
	public void setScrollableTrue() {
		this.isScrollable = true;
	}
}
