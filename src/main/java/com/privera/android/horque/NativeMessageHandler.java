/*
 * Runs named commands from native code on the Handler's thread. postMessage packs a command name
 * and typed arguments into a Bundle, stores it under a fresh id and schedules a Handler message
 * for that id after the delay. Each bundle runs once. handleMessage takes it when the scheduled
 * message arrives, or dispatchDueMessages takes every bundle whose delay has passed. Whichever
 * comes first removes the bundle from the map under the lock, so the other finds nothing.
 * ProcessBundle handles the built-in commands and hands every other command to the registered
 * handlers in order.
 */
package com.privera.android.horque;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

// This is the default Horque message handler. It handles the built-in
// messages and passes all others to the registered HorqueMessageHandlers.
class NativeMessageHandler extends Handler {
	// Member fields
	final HorqueActivity activity;
	/**
	 * Maps message id to its Bundle in posting order; every access is made inside
	 * synchronized(this).
	 */
	private LinkedHashMap pendingMessages = new LinkedHashMap();
	/**
	 * Incremented on each post; going past Integer.MAX_VALUE wraps back to Integer.MIN_VALUE.
	 */
	private int nextMessageId = Integer.MIN_VALUE;
	EditText keyboardInput;
	boolean inAppWebOpen = false;
	
	// Member functions
	NativeMessageHandler(HorqueActivity activity) {
		super();
		this.activity = activity;
	}

	// The post time and delay are stored under their own keys; the arguments
	// are stored as arg0, arg1, ...
	public void postMessage(String what, long delay, Object... args) {
		// Build the bundle for this message
		Bundle data = new Bundle();
		// The post time and delay, measured on the same clock, let dispatchDueMessages judge later
		// whether the message is due.
		long postTime = SystemClock.elapsedRealtime();
		data.putLong("postTime", postTime);
		data.putString("what", what);
		data.putLong("delay", delay);
		// Each argument is stored as arg plus its position, so posting ("X", 0, "a", 5) gives arg0
		// = "a" and arg1 = 5. An argument of any other type is logged and left out, which leaves a
		// gap in the numbering.
		for (int i = 0; i < args.length; i++) {
			if (args[i] instanceof String) {
				data.putString("arg" + i, (String) args[i]);
			} else if (args[i] instanceof Integer) {
				data.putInt("arg" + i, ((Integer) args[i]).intValue());
			} else if (args[i] instanceof Float) {
				data.putFloat("arg" + i, ((Float) args[i]).floatValue());
			} else if (args[i] instanceof Boolean) {
				data.putBoolean("arg" + i, ((Boolean) args[i]).booleanValue());
			} else {
				Log.e("Horque", "PostMessage(): Message: " + what + "argument: " + i + " type not suppoted.");
			}
		}

		// Get an id for this message
		int id = 0;
		// Taking the id and storing the bundle under one lock means two posters never share an id.
		synchronized(this) {
			id = nextMessageId;
			nextMessageId++;
			pendingMessages.put(id, data);
		}
		// The Message's what field carries the id, which handleMessage uses to find the bundle.
		sendMessageDelayed(obtainMessage(id), delay);		
	}
	
	/**
	 * Runs every pending bundle whose delay has passed; for example, one posted 120 ms ago with a
	 * delay of 100 gives 100 - 120 = -20 and is due. Due bundles are removed under the lock and
	 * run after it is released. The Handler message scheduled for each of them later finds
	 * nothing.
	 */
	public void dispatchDueMessages() {
		Vector list = new Vector();
		synchronized(this) {	
			Iterator iterator = pendingMessages.values().iterator();
			
			while (iterator.hasNext()) {
				Bundle bundle = (Bundle)iterator.next();

				long postTime = bundle.getLong("postTime");
				// Despite its name, this holds the time elapsed since posting, not the clock
				// value.
				long currentTime = SystemClock.elapsedRealtime() - postTime;
				
				long delay = bundle.getLong("delay");
				
				if ((delay - currentTime) <= 0) {
					list.add(bundle);
					iterator.remove();
				}
			}
		}
		for(int i=0; i<list.size(); i++) {
			Bundle data = (Bundle)list.elementAt(i);
			ProcessBundle(data);
		}
	}
	
	@Override
	public void handleMessage(Message m) {
		Bundle data = null;
		synchronized (this) {
			// The id is already gone if dispatchDueMessages ran the bundle first, and then nothing
			// happens.
			if (pendingMessages.containsKey(m.what)) {
				data = (Bundle) pendingMessages.get(m.what);
				pendingMessages.remove(m.what);
			}
		}
		if (data != null) {
			ProcessBundle(data);
		}
	}
	
	/**
	 * Chooses the action by the what string; any command not listed goes to
	 * HorqueActivity.messageHandlers.
	 */
	private void ProcessBundle(Bundle data) {
		String cmd = data.getString("what");
		
		if (cmd.equals("LAUNCH_WEBBROWSER")) {
			String url = data.getString("arg0");
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		} else if (cmd.equals("LAUNCH_WEB_IN_APP")) {
			// Set before the view exists, so a load error from InAppWebViewClient can clear it and
			// InAppWebView can report it on close.
			inAppWebOpen = true;
			String url = data.getString("arg0");
			String id = data.getString("arg1");
			InAppWebView inAppWeb = new InAppWebView(this, activity, id);
			inAppWeb.setWebViewClient(new InAppWebViewClient(this, inAppWeb));
			
			inAppWeb.loadUrl(url);
			activity.rootLayout.addView(inAppWeb, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			inAppWeb.requestFocus();
		} else if (cmd.equals("LAUNCH_EMAILCLIENT")) {
			String targetAddress = data.getString("arg0");
			String subject = data.getString("arg1");
			String body = data.getString("arg2");
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { targetAddress });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
			activity.emailClientOpen = true;
			// If no activity can handle the intent, EMAIL_CLIENT_FINISHED is sent at once with
			// false, and not again on the next resume.
			try {
				activity.startActivity(emailIntent);
			} catch (Exception ex) {
				activity.emailClientOpen = false;
				NativeBindings.SendNativeMessage("EMAIL_CLIENT_FINISHED", false);
			}
		} else if (cmd.equals("COMMERCE_COMMIT")) {
			// No-Op
		} else if (cmd.equals("COMMERCE_CHECK_AVAILABLE")) {
			activity.billingManager.checkBillingAvailable();
		} else if (cmd.equals("COMMERCE_PURCHASE")) {
			String sku = data.getString("arg0");
			// The new id goes back to the native caller at once, before the purchase is tried, so
			// native code can match the later completed or canceled message to it.
			String uuid = NativeBindings.GetUUID();
			// Send the result back to call associated with this request
			NativeBindings.PostNativeResult(uuid);
			// Attempt to request the purchase now.
			if (activity.commerceAvailable == true && activity.billingManager.requestPurchase(sku, uuid) == true) {
				// If this purchase succeeded we don't want to sent a cancel
				// message
			} else {
				// Sent when billing is unavailable or the request could not be made; true marks it
				// as not a user cancel, the same as in CommerceObserver.
				NativeBindings.SendNativeMessage("COMMERCE_PURCHASE_CANCELED", uuid, true);
			}
		} else if (cmd.equals("SHOW_MESSAGEBOX")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);

			String title = data.getString("arg0");
			String message = data.getString("arg1");
			builder.setTitle(title);
			builder.setMessage(message);
			// Not cancelable, so the dialog closes only through Break or Skip, whose listeners
			// post result 0 or 1 and lower openDialogCount.
			builder.setCancelable(false);
			builder.setPositiveButton("Break", new BreakDialogListener(this));
			builder.setNegativeButton("Skip", new SkipDialogListener(this));
			AlertDialog dialog = builder.create();
			dialog.setOwnerActivity(activity);
			dialog.show();
			// Raised after show; each listener that dismisses this dialog lowers it again.
			activity.openDialogCount++;
		} else if (cmd.equals("DOWNLOAD_IMAGE")) {
			// NOTE: Image downloading is not supported on the android platform.
			NativeBindings.SendNativeMessage("DOWNLOAD_IMAGE_FINISHED", false);
		} else if (cmd.equals("SHOW_LOADING_PROGRESS")) {
			activity.showLoadingProgress();
		} else if (cmd.equals("HIDE_LOADING_PROGRESS")) {
			activity.hideLoadingProgress();
		} else if (cmd.equals("SHOW_KEYBOARD")) {
			final String okTag = data.getString("arg4");
			final String cancelTag = data.getString("arg5");

			InputFilter[] filterArray = new InputFilter[2];
			// Argument layout: arg0 is the initial text, arg1 the hint, arg2 the maximum length,
			// arg3 digits only, and arg4 and arg5 the ok and cancel tags.
			filterArray[0] = new InputFilter.LengthFilter(data.getInt("arg2"));
			filterArray[1] = new ForbiddenCharFilter(this);
			// Kept in a field so KeyboardOkListener can read the text; the cancel tag also goes to
			// the field because a back-key cancel is handled there.
			keyboardInput = new KeyboardEditText(this, activity, cancelTag);
			keyboardInput.setFilters(filterArray);

			if (data.getBoolean("arg3")) {
				// With both flags false, only the digits 0 to 9 are accepted, with no sign or
				// decimal point.
				DigitsKeyListener numberOnly = new DigitsKeyListener(false, false);
				keyboardInput.setKeyListener(numberOnly);
			}
			keyboardInput.setHint(data.getString("arg1"));
			keyboardInput.setText(data.getString("arg0"));
			// Places the cursor after the initial text.
			keyboardInput.setSelection(keyboardInput.getText().length());
			AlertDialog.Builder keyboardBuilder = new AlertDialog.Builder(activity);
			keyboardBuilder.setView(keyboardInput);
			keyboardBuilder.setPositiveButton("Ok", new KeyboardOkListener(this, okTag));
			keyboardBuilder.setNegativeButton("Cancel", new KeyboardCancelListener(this, cancelTag));
			activity.keyboardDialog = keyboardBuilder.create();
			activity.keyboardDialog.setOwnerActivity(activity);
			// A touch outside cannot close the dialog, so it is left through the listeners that
			// lower openDialogCount and clear keyboardDialog.
			activity.keyboardDialog.setCanceledOnTouchOutside(false);
			activity.keyboardDialog.show();
			activity.openDialogCount++;
		} else if (cmd.equals("DISABLE_IDLE_TIMER")) {
			boolean disable = data.getBoolean("arg0");
			// While disable is true, the game view keeps the screen on so the idle timer does not
			// turn it off.
			activity.gameView.setKeepScreenOn(disable);
		} else if (cmd.equals("FINISH")) {
			activity.finish();
		} else {
			boolean handled = false;
			// Stops at the first handler that returns true, so handlers earlier in the list take
			// priority.
			for (int i=0; !handled && i<HorqueActivity.messageHandlers.size(); i++) {
				final HorqueMessageHandler handler = (HorqueMessageHandler) HorqueActivity.messageHandlers.get(i);
				handled = handler.handleMessage(data);
			}
			if (!handled) {
				Log.e("Horque", "<<< ProcessBundle >>> what: " + cmd + " was not consumed!");
			}
		}
	}
}
