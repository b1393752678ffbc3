/*
 * Drives the Fuse bridge through the messages the game would post and checks its replies. ask()
 * pairs a post with result() for messages that answer a value, and sent(name) is used as the
 * argument lists of each message of that name sent back to the game. The stub com.zalvebex.a.b
 * plays the server's other side (players, config, queued notifications) and exposes its stored
 * state for assertions. Login either reads an alias saved under "fuse_alias" or types one into the
 * nickname prompt, and tests that need an account call login() first.
 */
package com.privera.android.horque.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.privera.android.horque.HorqueTestCase;
import com.zalvebex.a.b;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class FuseBridgeTest extends HorqueTestCase {
	/**
	 * Advances the main looper's clock by ms and runs every task due by then; the prompt and ad
	 * tests rely on it for delayed work.
	 */
	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Only for messages that answer a value.
	 */
	private static Object ask(String what, Object... args) {
		post(what, args);
		return result();
	}

	private void login(String alias) {
		// commit() writes synchronously, so the alias is stored before FUSE_LOG_IN is posted.
		activity.getPreferences(Context.MODE_PRIVATE).edit().putString("fuse_alias", alias).commit();
		FuseSessionListener.loggedIn = false;
		post("FUSE_LOG_IN");
	}

	private void promptForNickname(String nickname, boolean ok) {
		FuseSessionListener.loggedIn = false;
		post("FUSE_LOG_IN");
		// Lets 5 ms of delayed main-looper work run before the keyboard input is read.
		idleFor(5);
		keyboardInput().setText(nickname);
		pressKeyboardButton(ok);
	}

	@Test
	public void loginWithTheSavedAlias() {
		FuseSessionListener.loggedIn = false;
		// With loggedIn cleared and no login yet, the bridge is expected to answer these fixed
		// texts.
		assertEquals("NotLoggedIn", ask("GET_FUSE_USER_ID"));
		assertEquals("Can't find alias", ask("GET_FUSE_USER_ALIAS"));
		login("hero");
		// The stub numbers accounts by first login since its last reset(), and "hero" is the first
		// here.
		assertEquals("account-1", ask("GET_FUSE_USER_ID"));
		assertEquals("hero", ask("GET_FUSE_USER_ALIAS"));
		assertEquals(0, ask("GET_FUSE_SESSION_LOGIN_ERROR"));
	}

	@Test
	public void loginThroughTheNicknamePromptSavesTheAlias() {
		promptForNickname("Nick", true);
		// Same numbering: "Nick" is the first alias to log in, and the typed nickname must end up
		// saved as the alias.
		assertEquals("account-1", ask("GET_FUSE_USER_ID"));
		assertEquals("Nick", activity.getPreferences(Context.MODE_PRIVATE).getString("fuse_alias", null));
		assertTrue(sent("FORCE_SHUTDOWN").isEmpty());
	}

	@Test
	public void aBlankOrCanceledNicknameShutsTheGameDown() {
		// A blank nickname with OK is expected to act like Cancel: each sends one FORCE_SHUTDOWN,
		// and neither logs the stub in.
		promptForNickname("", true);
		assertEquals(1, sent("FORCE_SHUTDOWN").size());
		promptForNickname("Nick", false);
		assertEquals(2, sent("FORCE_SHUTDOWN").size());
		assertEquals(null, b.accountId);
	}

	@Test
	public void configurationAndTime() {
		b.setConfig("speed", "fast");
		assertEquals("fast", ask("GET_FUSE_VALUE", "speed"));
		// The stub's config has no "color", so b.c() gives null, which the bridge is expected to
		// answer as "Invalid".
		assertEquals("Invalid", ask("GET_FUSE_VALUE", "color"));
		post("SYNC_FUSE_UTC_TIME");
		// The stub answers whole seconds since the epoch as an int; the check allows at most 59
		// seconds of drift.
		int time = (Integer) sent("FUSE_UTC_TIME_SET").get(0).get(0);
		assertTrue(Math.abs(System.currentTimeMillis() / 1000L - time) < 60);
	}

	@Test
	public void gameDataIsSetAndFetchedInBatches() throws Exception {
		// Before login the stub answers FUSE_GAME_DATA_NOT_LOGGED_IN, and the bridge is expected
		// to report FUSE_GAME_DATA_ERROR with request id 1.
		post("SET_FUSE_GAME_DATA", 1, "{\"race\":{\"lap\":\"3\"}}", false, "");
		assertEquals(Arrays.asList(Arrays.asList(1)), sent("FUSE_GAME_DATA_ERROR"));

		login("hero");
		post("SET_FUSE_GAME_DATA", 2, "{\"race\":{\"lap\":\"3\"}}", false, "");
		assertEquals(Arrays.asList(Arrays.asList(2)), sent("FUSE_DATA_SET_ACKNOWLEDGED"));
		// Text that is not JSON is expected to get no acknowledgement, so the count stays 1.
		post("SET_FUSE_GAME_DATA", 3, "not json", false, "");
		assertEquals(1, sent("FUSE_DATA_SET_ACKNOWLEDGED").size());

		// Request 4 alone produces no reply; only after the "transferId" request do replies for 4
		// and 5 both appear, in that order.
		post("GET_FUSE_GAME_DATA", 4, "race", false, "");
		assertTrue(sent("FUSE_GAME_DATA_RECEIVED").isEmpty());
		post("GET_FUSE_GAME_DATA", 5, "transferId", false, "");
		List<List<Object>> received = sent("FUSE_GAME_DATA_RECEIVED");
		assertEquals(4, received.get(0).get(0));
		assertEquals("3", new JSONObject((String) received.get(0).get(2)).getString("lap"));
		// "transferId" holds no data in the stub, so its reply carries "error" in place of JSON.
		assertEquals(Arrays.asList(5, "transferId", "error"), received.get(1));

		// With the flag true and account-9 given, the data must be stored under account-9, and the
		// fetch for request 7 is expected at once as the third reply, with no transferId request.
		post("SET_FUSE_GAME_DATA", 6, "{\"house\":{\"gold\":\"9\"}}", true, "account-9");
		post("GET_FUSE_GAME_DATA", 7, "house", true, "account-9");
		assertEquals(Arrays.asList(7, "house", "{\"gold\":\"9\"}"), sent("FUSE_GAME_DATA_RECEIVED").get(2));
	}

	@Test
	public void aRelaunchKeepsThePlayerAndTheirData() {
		login("hero");
		post("SET_FUSE_GAME_DATA", 1, "{\"race\":{\"lap\":\"3\"}}", false, "");
		// The test expects the stub's server state and the saved alias to survive restartApp(), so
		// a plain FUSE_LOG_IN finds "hero" as account-1 again.
		restartApp();
		post("FUSE_LOG_IN");
		assertEquals("account-1", ask("GET_FUSE_USER_ID"));
		assertEquals("hero", ask("GET_FUSE_USER_ALIAS"));
		post("GET_FUSE_GAME_DATA", 2, "race", false, "");
		post("GET_FUSE_GAME_DATA", 3, "transferId", false, "");
		assertEquals(Arrays.asList(2, "race", "{\"lap\":\"3\"}"), sent("FUSE_GAME_DATA_RECEIVED").get(0));
	}

	@Test
	public void friendsAreAddedAcceptedCountedAndRemoved() {
		b.addPlayer("p1", "Ann", 4);
		post("ADD_FUSE_FRIEND", "p1");
		// Before login the stub answers FUSE_ADD_FRIEND_NOT_LOGGED_IN, expected here as 2; after
		// login, 0.
		assertEquals(2, ask("IS_FUSE_FRIEND_ADD_SUCCESSFUL"));
		login("hero");
		post("ADD_FUSE_FRIEND", "p1");
		assertEquals(0, ask("IS_FUSE_FRIEND_ADD_SUCCESSFUL"));
		post("INIT_FUSE_FRIENDS_LIST");
		assertEquals(1, ask("IS_FUSE_FRIENDS_LIST_INITIALIZED"));
		// After the add the stub keeps p1 with pending flag 1, so the true query counts it and the
		// false one does not until it is accepted.
		assertEquals(1, ask("GET_FUSE_NUM_FRIENDS", true));
		assertEquals(0, ask("GET_FUSE_NUM_FRIENDS", false));
		assertEquals(1, ask("GET_FUSE_FRIEND_INFO", "PENDING", 0));

		post("ACCEPT_FUSE_FRIEND", "p1");
		// Accept sets the stub's flag for p1 to 0, turning the request into a friend.
		assertEquals(0, ask("IS_FUSE_FRIEND_ACCEPT_SUCCESSFUL"));
		assertEquals(1, ask("GET_FUSE_NUM_FRIENDS", false));
		assertEquals("Ann", ask("GET_FUSE_FRIEND_INFO", "NAME", 0));
		assertEquals("p1", ask("GET_FUSE_FRIEND_INFO", "ID", 0));
		assertEquals(4, ask("GET_FUSE_FRIEND_INFO", "LEVEL", 0));
		// Index 1 is past the single friend, so the answer is expected to be false.
		assertEquals(false, ask("GET_FUSE_FRIEND_INFO", "NAME", 1));

		post("REJECT_FUSE_FRIEND", "p1");
		// p1 is now a friend, not a pending request, so the stub answers
		// FUSE_REJECT_FRIEND_NO_REQUEST, expected as 1.
		assertEquals(1, ask("IS_FUSE_FRIEND_REJECT_SUCCESSFUL"));
		post("REMOVE_FUSE_FRIEND", "p1");
		assertEquals(0, ask("IS_FUSE_FRIEND_REMOVE_SUCCESSFUL"));
		post("ADD_FUSE_FRIEND", "ghost");
		// "ghost" was never added with addPlayer, so the stub answers
		// FUSE_ADD_FRIEND_UNKNOWN_PLAYER.
		assertEquals(1, ask("IS_FUSE_FRIEND_ADD_SUCCESSFUL"));
	}

	@Test
	public void enemiesAreTheOtherPlayers() {
		login("hero");
		b.addPlayer("p1", "Ann", 4);
		b.addPlayer("p2", "Bob", 7);
		// Offset 0, count 10: the stub takes end = min(2, 0 + 10) = 2, so p1 and p2, neither a
		// friend, are the enemies in insertion order.
		post("INIT_FUSE_ENEMIES_LIST", 0, 10);
		assertEquals(1, ask("IS_FUSE_ENEMIES_LIST_INITIALIZED"));
		assertEquals(2, ask("GET_FUSE_NUM_ENEMIES"));
		assertEquals("Bob", ask("GET_FUSE_ENEMY_INFO", "NAME", 1));
		assertEquals("p1", ask("GET_FUSE_ENEMY_INFO", "ID", 0));
		assertEquals(true, ask("GET_FUSE_ENEMY_INFO", "ATTACK_STATUS", 0));
		// Index 2 is past the two enemies.
		assertEquals(false, ask("GET_FUSE_ENEMY_INFO", "LEVEL", 2));
		post("FREE_FUSE_ENEMIES_LIST");
	}

	@Test
	public void chatMessagesArePostedListedAndDeleted() {
		// Posted before login, so it is expected to leave no entry: the count after login is 1,
		// not 2.
		post("POST_FUSE_CHAT_MESSAGE", "room", "too soon", 0);
		login("hero");
		post("INIT_FUSE_CHAT_LIST", "room");
		assertEquals(1, ask("IS_FUSE_CHAT_LIST_INITIALIZED"));
		post("POST_FUSE_CHAT_MESSAGE", "room", "hello", 0);
		assertEquals(1, ask("GET_FUSE_NUM_CHAT_ENTRIES"));
		assertEquals("hello", ask("GET_FUSE_CHAT_INFO", "MESSAGE", 0));
		assertEquals("hero", ask("GET_FUSE_CHAT_INFO", "NAME", 0));
		assertEquals("account-1", ask("GET_FUSE_CHAT_INFO", "ORIGIN_ID", 0));
		int id = (Integer) ask("GET_FUSE_CHAT_INFO", "MESSAGE_ID", 0);
		post("DELETE_FUSE_CHAT_MESSAGE", "room", id);
		assertEquals(0, ask("GET_FUSE_NUM_CHAT_ENTRIES"));
		assertEquals(false, ask("GET_FUSE_CHAT_INFO", "MESSAGE", 0));
	}

	@Test
	public void attacksAndRobberiesAreLogged() {
		b.addPlayer("p1", "Ann", 4);
		// Sent before login, so only the two later entries are expected in the log.
		post("FUSE_SEND_ATTACK", "p1", true, 0, 1);
		login("hero");
		post("FUSE_SEND_ATTACK", "p1", true, 10, 2);
		post("FUSE_SEND_ROBBERY", "p1", false, 0, 5);
		post("FUSE_INIT_ATTACK_ROBBERY_LOG");
		assertEquals(1, ask("FUSE_IS_ATTACK_ROBBERY_LOG_INITIALIZED"));
		assertEquals(2, ask("FUSE_GET_NUM_ATTACK_ROBBERY_ENTRIES"));
		// Index 0 is the attack and index 1 the robbery, in the order they were sent.
		assertEquals(1, ask("FUSE_GET_ATTACK_ROBBERY_INFO", "TYPE", 1));
		assertEquals(1, ask("FUSE_GET_ATTACK_ROBBERY_INFO", "WAS_WON", 0));
		assertEquals(5, ask("FUSE_GET_ATTACK_ROBBERY_INFO", "AMOUNT_LOST", 1));
		assertEquals("Ann", ask("FUSE_GET_ATTACK_ROBBERY_INFO", "NAME", 0));
		assertEquals(false, ask("FUSE_GET_ATTACK_ROBBERY_INFO", "NAME", 2));
	}

	@Test
	public void notificationsShowOneAfterTheOther() {
		// Type 1 makes the stub label the positive button "Open"; n2, with type 0, gets "OK".
		b.queueNotification("n1", "Sale", "http://example.org/sale", 1);
		b.queueNotification("n2", "Hi", "", 0);
		post("DISPLAY_FUSE_NOTIFICATIONS");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://example.org/sale", link.getDataString());
		// Only the last entry is compared, because reset() does not clear actedNotifications and
		// earlier tests may have added to it.
		assertEquals(Arrays.asList("n1"), b.actedNotifications.subList(b.actedNotifications.size() - 1,
				b.actedNotifications.size()));
		// Answering n1's dialog is expected to bring up n2's as a new dialog.
		AlertDialog next = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(next != dialog);
		next.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// After n2 is closed nothing is pending, so no further dialog or link appears.
		assertEquals(next, ShadowAlertDialog.getLatestDialog());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void eventsPushesAndAds() {
		post("LOG_FUSE_EVENT", "level_up");
		post("FUSE_PUSH_TO_USER", "p1", "attacked you");
		post("FUSE_PUSH_TO_FRIENDS", "won a race");
		// Read from the end for the same reason: reset() leaves events and pushes uncleared.
		assertEquals("level_up", b.events.get(b.events.size() - 1));
		assertEquals(Arrays.asList("p1", "attacked you"), Arrays.asList(b.pushes.get(b.pushes.size() - 2)));
		// FUSE_PUSH_TO_FRIENDS reaches the stub's e(), which records the target as "friends".
		assertEquals(Arrays.asList("friends", "won a race"), Arrays.asList(b.pushes.get(b.pushes.size() - 1)));
		post("DISPLAY_FUSE_AD");
		assertTrue(sent("FUSE_AD_FINISHED").isEmpty());
		// The ad's finish is expected only after delayed work: nothing right after the post, one
		// FUSE_AD_FINISHED once 500 ms have run.
		idleFor(500);
		assertEquals(1, sent("FUSE_AD_FINISHED").size());
	}
}
