/*
 * Hosts the game: onCreate builds a full-screen view with a hidden, centred progress bar, creates
 * the static message handler and a shared HTTP client, starts the billing check, initialises the
 * bridges and, on a first start, copies the .mp3 assets in a background task. The static methods
 * are the engine's entry points and use the static messageHandler and httpClient, so onCreate must
 * run before they are called. Each onCreate replaces those statics. Lifecycle callbacks are
 * forwarded to the bridges, and onDestroy shuts them down and unbinds billing.
 */
package com.privera.android.horque;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.privera.android.horque.bridge.AndroidFacebook;
import com.privera.android.horque.bridge.FlurryBridge;
import com.privera.android.horque.bridge.FuseBridge;
import com.privera.android.horque.bridge.TapjoyBridge;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;

/**
 * The start of the game: the Android host launches it. It builds the screen, creates the message
 * handler, the HTTP client, billing and the bridges, and copies the adjunct assets.
 */
public class HorqueActivity extends Activity {
	// The handlers that get every command NativeMessageHandler does not handle itself
	static Vector messageHandlers = new Vector();
	/**
	 * Static, so it outlives a recreated activity in the same process; onCreate starts the copy
	 * only while it is false.
	 */
	static boolean adjunctLoaded = false;
	static DefaultHttpClient httpClient = null;
	/**
	 * At most four HTTP posts run at once; further posts queue.
	 */
	private static final ExecutorService httpExecutor = Executors.newFixedThreadPool(4);
	static NativeMessageHandler messageHandler = null;

	FrameLayout rootLayout;
	View gameView;
	ProgressBar loadingProgress;
	AlertDialog keyboardDialog = null;
	/**
	 * Back-key dialogs currently open; onBackPressed does nothing while this is above 0.
	 */
	int openDialogCount = 0;
	/**
	 * onResume sends EMAIL_CLIENT_FINISHED once and clears it.
	 */
	boolean emailClientOpen = false;
	BillingManager billingManager;
	boolean commerceAvailable = false;
	boolean commerceCheckPending = false;

	/**
	 * Vector's methods are synchronized, so registering from another thread does not corrupt the
	 * list.
	 */
	public static void registerMessageHandler(HorqueMessageHandler handler) {
		messageHandlers.add(handler);
	}

	public static void unregisterMessageHandler(HorqueMessageHandler handler) {
		messageHandlers.remove(handler);
	}

	// Called by the engine: the command runs on the UI thread after the delay (in ms).
	public static void postMessage(String what, long delay, Object... args) {
		// messageHandler is null until the first onCreate, so a call before then throws
		// NullPointerException.
		messageHandler.postMessage(what, delay, args);
	}

	// Called by the engine: processes the due commands without waiting for the looper.
	public static void dispatchDueMessages() {
		messageHandler.dispatchDueMessages();
	}

	// Called by the engine: the reply comes back through HTTPPostData and HTTPPostComplete.
	public static void httpPost(String baseUrl, String path, byte[] body, int id) {
		// Returns at once; the post runs on a pool thread.
		httpExecutor.execute(new HttpPostTask(baseUrl, path, body, id));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new FrameLayout(this);
		gameView = new View(this);
		rootLayout.addView(gameView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		loadingProgress = new ProgressBar(this);
		loadingProgress.setVisibility(View.GONE);
		rootLayout.addView(loadingProgress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(rootLayout);

		messageHandler = new NativeMessageHandler(this);

		BasicHttpParams params = new BasicHttpParams();
		ConnManagerParams.setMaxConnectionsPerRoute(params, new MaxConnectionsPerRoute(this));
		SchemeRegistry schemes = new SchemeRegistry();
		// Plain HTTP uses port 80, and HTTPS uses port 443 with the default SSL socket factory.
		schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// The thread-safe connection manager lets the four pool threads share this one client.
		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemes), params);

		billingManager = new BillingManager(this, new CommerceObserver(this));
		// Set before the call because the answer can come back inside checkBillingAvailable
		// itself, for example when binding fails.
		commerceCheckPending = true;
		billingManager.checkBillingAvailable();

		FuseBridge.init(this);
		AndroidFacebook.init(this);
		FlurryBridge.register(this);
		TapjoyBridge.init(this);

		// The progress bar stays visible until onAdjunctLoaded hides it.
		if (!adjunctLoaded) {
			showLoadingProgress();
			ArrayList names = new ArrayList();
			try {
				String[] assets = getAssets().list("");
				for (int i = 0; i < assets.length; i++) {
					if (assets[i].endsWith(".mp3")) {
						// Strips the four-character extension: "theme.mp3" becomes "theme".
						names.add(assets[i].substring(0, assets[i].length() - 4));
					}
				}
			} catch (Exception ex) {
				// A listing failure is logged and the task still starts, with whatever names were
				// collected.
				Log.e("Horque", "Listing the adjunct assets failed", ex);
			}
			new AssetCopyTask(this).execute((String[]) names.toArray(new String[names.size()]));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryBridge.startSession();
	}

	@Override
	protected void onResume() {
		super.onResume();
		FuseBridge.onResume();
		// Set when the email client was opened, so the engine is told once on the first resume
		// afterwards.
		if (emailClientOpen) {
			emailClientOpen = false;
			NativeBindings.SendNativeMessage("EMAIL_CLIENT_FINISHED", true);
		}
	}

	@Override
	protected void onPause() {
		// The bridge is paused before the activity's own pause.
		FuseBridge.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		FlurryBridge.endSession();
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		FuseBridge.onRestart(this);
		AndroidFacebook.onRestart(this);
	}

	@Override
	protected void onDestroy() {
		// Bridges are shut down and billing unbound before the activity finishes being destroyed.
		FuseBridge.shutdown();
		AndroidFacebook.shutdown();
		FlurryBridge.unregister();
		TapjoyBridge.shutdown();
		billingManager.unbind();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded so the Facebook bridge can finish its login or dialog flows.
		AndroidFacebook.onActivityResult(requestCode, resultCode, data);
	}

	// The back key on the game asks whether to exit.
	@Override
	public void onBackPressed() {
		// Stops a second exit dialog from stacking on an open one.
		if (openDialogCount > 0) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Exit the game?");
		// Not cancelable, so only the buttons close it, which keeps openDialogCount balanced on
		// the Cancel path.
		builder.setCancelable(false);
		builder.setPositiveButton("Exit", new ExitDialogListener(this));
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				openDialogCount--;
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setOwnerActivity(this);
		dialog.show();
		// Counted once shown; the Cancel listener takes it back.
		openDialogCount++;
	}

	void onCommerceAvailable() {
		Log.d("Horque", "Commerce is available");
	}

	void showLoadingProgress() {
		loadingProgress.setVisibility(View.VISIBLE);
	}

	void hideLoadingProgress() {
		loadingProgress.setVisibility(View.GONE);
	}

	void onAdjunctLoaded() {
		hideLoadingProgress();
	}
}
