/*
 * Drives the commands the activity handles itself. Each test posts a command through post(), which
 * idles the main looper so the command runs at once, then checks what the activity did with
 * Android APIs (started intents, dialogs, views) and what it reported through sent() and result().
 * Recorder is registered as a message handler to see the commands the activity passes on, either
 * unknown ones or the tags a keyboard dialog posts, and each test that registers one unregisters
 * it because registration is static. Dialog buttons are pressed through click(), which idles
 * afterwards so the work the button posted runs.
 */
package com.privera.android.horque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

public class BuiltInCommandsTest extends HorqueTestCase {
	/** Records the commands that reach the registered handlers. */
	static class Recorder implements HorqueMessageHandler {
		/**
		 * Every bundle handed to this handler, in arrival order; tests read entries by index.
		 */
		final List<Bundle> got = new ArrayList<Bundle>();

		public boolean handleMessage(Bundle data) {
			got.add(data);
			// Only names ending in _TAG are claimed, so OK_TAG and CANCEL_TAG count as consumed
			// while NO_SUCH_COMMAND is still logged as not consumed.
			return data.getString("what").endsWith("_TAG");
		}
	}

	/**
	 * The message box and the exit prompt are found this way; the keyboard dialog is read from
	 * activity.keyboardDialog instead.
	 */
	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling after the click runs whatever the button posted to the main looper, such as the
		// answer to the engine.
		idle();
	}

	@Test
	public void launchWebBrowserOpensTheUrl() {
		post("LAUNCH_WEBBROWSER", "http://example.org/page");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.org/page", intent.getDataString());
	}

	@Test
	public void inAppWebClosesOnBackAndReportsWhetherItLoaded() {
		// The in-app web view is added as the last child of rootLayout, which is why the next line
		// picks the last child.
		post("LAUNCH_WEB_IN_APP", "http://example.org/", "web1");
		WebView web = (WebView) activity.rootLayout.getChildAt(activity.rootLayout.getChildCount() - 1);
		assertEquals("http://example.org/", shadowOf(web).getLastLoadedUrl());
		// Back on the web view closes it and reports its tag, with true because the page loaded.
		web.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList(Arrays.asList("web1", true)), sent("IN_APP_WEB_CLOSED"));

		post("LAUNCH_WEB_IN_APP", "http://example.org/missing", "web2");
		web = (WebView) activity.rootLayout.getChildAt(activity.rootLayout.getChildCount() - 1);
		// A load error reported through the view's client makes the close report false.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "failed", "http://example.org/missing");
		web.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// get(1) is the second close message; web1's stays at index 0.
		assertEquals(Arrays.asList("web2", false), sent("IN_APP_WEB_CLOSED").get(1));
	}

	@Test
	public void emailClientFinishesWhenTheUserComesBack() {
		post("LAUNCH_EMAILCLIENT", "a@example.org", "Subject", "Body");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("Subject", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		// The finished message is not sent at launch, only once the activity pauses and resumes,
		// that is when the user comes back.
		assertTrue(sent("EMAIL_CLIENT_FINISHED").isEmpty());
		controller.pause().resume();
		assertEquals(Arrays.asList(Arrays.asList(true)), sent("EMAIL_CLIENT_FINISHED"));
	}

	@Test
	public void emailWithoutAClientFinishesAtOnceWithFalse() {
		// With checkActivities on, starting an activity that nothing resolves fails, so here there
		// is no mail client.
		shadowOf(activity.getApplication()).checkActivities(true);
		post("LAUNCH_EMAILCLIENT", "a@example.org", "Subject", "Body");
		controller.pause().resume();
		assertEquals(Arrays.asList(Arrays.asList(false)), sent("EMAIL_CLIENT_FINISHED"));
	}

	@Test
	public void messageBoxAnswersBreakZeroAndSkipOne() {
		post("SHOW_MESSAGEBOX", "Title", "Message");
		// openDialogCount counts open dialogs; each answer must bring it back to zero.
		assertEquals(1, activity.openDialogCount);
		click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		// The positive button answers 0 and the negative button answers 1.
		assertEquals(0, result());
		assertEquals(0, activity.openDialogCount);

		post("SHOW_MESSAGEBOX", "Title", "Message");
		click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, result());
		assertEquals(0, activity.openDialogCount);
	}

	@Test
	public void keyboardOkSendsTheTextAndPostsItWithTheTag() {
		Recorder recorder = new Recorder();
		HorqueActivity.registerMessageHandler(recorder);
		// Arguments: initial text, hint, maximum length 5, digits-only flag, then the OK and
		// cancel tags.
		post("SHOW_KEYBOARD", "ab", "hint", 5, false, "OK_TAG", "CANCEL_TAG");
		EditText input = HorqueActivity.messageHandler.keyboardInput;
		assertEquals("ab", input.getText().toString());
		// An append containing a double quote is rejected whole, leaving "ab".
		input.getText().append("c\"d");
		assertEquals("ab", input.getText().toString());
		input.getText().append("cdefgh");
		// A plain append is cut at the five-character limit: "ab" plus "cdefgh" becomes "abcde".
		assertEquals("abcde", input.getText().toString());
		assertEquals(1, activity.openDialogCount);

		click(activity.keyboardDialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(Arrays.asList("abcde")), sent("KEYBOARD_COMPLETED"));
		assertEquals(0, activity.openDialogCount);
		// OK sends the text to the engine, closes the dialog and clears keyboardDialog.
		assertNull(activity.keyboardDialog);
		// The tag is posted for later, so the looper is advanced 5 ms before the recorder is read.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
		assertEquals("OK_TAG", recorder.got.get(0).getString("what"));
		assertEquals("abcde", recorder.got.get(0).getString("arg0"));
		HorqueActivity.unregisterMessageHandler(recorder);
	}

	@Test
	public void keyboardCancelAndBackKeyPostTheCancelTag() {
		Recorder recorder = new Recorder();
		HorqueActivity.registerMessageHandler(recorder);
		post("SHOW_KEYBOARD", "", "hint", 8, true, "OK_TAG", "CANCEL_TAG");
		// The digits-only flag set to true gives the field a DigitsKeyListener.
		assertTrue(HorqueActivity.messageHandler.keyboardInput.getKeyListener() instanceof DigitsKeyListener);
		click(activity.keyboardDialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, activity.openDialogCount);

		post("SHOW_KEYBOARD", "", "hint", 8, false, "OK_TAG", "CANCEL_TAG");
		// The back key reaching the field before the input method also cancels.
		HorqueActivity.messageHandler.keyboardInput.onKeyPreIme(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(0, activity.openDialogCount);
		assertNull(activity.keyboardDialog);
		// One KEYBOARD_CANCELED per dialog, two in all.
		assertEquals(2, sent("KEYBOARD_CANCELED").size());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
		assertEquals(2, recorder.got.size());
		assertEquals("CANCEL_TAG", recorder.got.get(1).getString("what"));
		// The cancel tag carries no arg0, unlike the OK tag, which carries the text.
		assertFalse(recorder.got.get(1).containsKey("arg0"));
		HorqueActivity.unregisterMessageHandler(recorder);
	}

	@Test
	public void smallCommands() {
		post("SHOW_LOADING_PROGRESS");
		assertEquals(View.VISIBLE, activity.loadingProgress.getVisibility());
		post("HIDE_LOADING_PROGRESS");
		assertEquals(View.GONE, activity.loadingProgress.getVisibility());
		post("DISABLE_IDLE_TIMER", true);
		assertTrue(activity.gameView.getKeepScreenOn());
		post("DOWNLOAD_IMAGE", "http://example.org/a.png");
		// DOWNLOAD_IMAGE answers false at once here.
		assertEquals(Arrays.asList(Arrays.asList(false)), sent("DOWNLOAD_IMAGE_FINISHED"));
		post("COMMERCE_COMMIT");
		post("FINISH");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unknownCommandsGoToTheHandlersAndAreLoggedWhenNoneTakesThem() {
		Recorder recorder = new Recorder();
		HorqueActivity.registerMessageHandler(recorder);
		// Each argument becomes an argN bundle entry of its own type; the long in fifth place is
		// not stored, as containsKey shows.
		post("NO_SUCH_COMMAND", "x", 3, 1.5f, true, 2L);
		Bundle got = recorder.got.get(0);
		assertEquals("x", got.getString("arg0"));
		assertEquals(3, got.getInt("arg1"));
		assertEquals(1.5f, got.getFloat("arg2"), 0f);
		assertTrue(got.getBoolean("arg3"));
		assertFalse(got.containsKey("arg4"));
		boolean logged = false;
		// No handler claimed the command, so the activity logs under the tag Horque that it was
		// not consumed.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Horque")) {
			logged |= item.msg.contains("NO_SUCH_COMMAND was not consumed");
		}
		assertTrue(logged);
		HorqueActivity.unregisterMessageHandler(recorder);
	}

	@Test
	public void dueMessagesAreDispatchedOnceWithoutTheLooper() {
		// With a 1000 ms delay the message is not yet due, so the first dispatchDueMessages call
		// sends nothing.
		HorqueActivity.postMessage("DOWNLOAD_IMAGE", 1000, "late");
		HorqueActivity.dispatchDueMessages();
		assertTrue(sent("DOWNLOAD_IMAGE_FINISHED").isEmpty());
		ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
		HorqueActivity.dispatchDueMessages();
		assertEquals(1, sent("DOWNLOAD_IMAGE_FINISHED").size());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Idling the looper past the same time must not send it again, so a message dispatched
		// this way goes out only once.
		assertEquals(1, sent("DOWNLOAD_IMAGE_FINISHED").size());
	}

	@Test
	public void backKeyAsksToExit() {
		// Back opens an exit prompt, and the negative button leaves the activity running.
		activity.onBackPressed();
		assertEquals(1, activity.openDialogCount);
		click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, activity.openDialogCount);
		assertFalse(activity.isFinishing());

		post("SHOW_MESSAGEBOX", "Title", "Message");
		AlertDialog messageBox = latestDialog();
		activity.onBackPressed();
		// While the message box is open, back opens no second dialog.
		assertEquals(messageBox, latestDialog());
		click(messageBox, DialogInterface.BUTTON_POSITIVE);

		activity.onBackPressed();
		// Positive on the exit prompt finishes the activity.
		click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, activity.openDialogCount);
		assertTrue(activity.isFinishing());
	}
}
