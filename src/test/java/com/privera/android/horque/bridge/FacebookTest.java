/*
 * Tests the Facebook commands with a loopback HttpServer in place of the Graph API, reached by
 * pointing Facebook.graphUrl at it, and with the Facebook app's login answered through Robolectric
 * activity results. Replies are looked up by request path, with "@offset" appended when the query
 * has an offset; each reply string is a three-digit status, a space and the body, and an unknown
 * key gives "404 {}". A session is restored by writing access_token and access_expires into the
 * activity's preferences and restarting, and ask() posts a command and returns its answer.
 */
package com.privera.android.horque.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.android.Facebook;
import com.privera.android.horque.HorqueTestCase;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Plays Facebook's Graph server on loopback and the Facebook app through activity results. */
public class FacebookTest extends HorqueTestCase {
	/** Replies by "path" or "path@offset": the status, a space, the body. */
	private final Map<String, String> replies = new HashMap<String, String>();
	/**
	 * Started before and stopped after each test, on a port the system picks.
	 */
	private HttpServer graph;

	@Before
	public void startGraph() throws Exception {
		graph = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		graph.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			// A query containing offset=1000 adds "@1000" to the key; without an offset the key is
			// the bare path.
			String offset = query != null && query.contains("offset=") ? query.replaceAll(".*offset=(\\d+).*", "@$1") : "";
			String reply = replies.getOrDefault(exchange.getRequestURI().getPath() + offset, "404 {}");
			byte[] body = reply.substring(4).getBytes(StandardCharsets.UTF_8);
			// substring(0, 3) is the status and substring(4) skips the status and its space, so
			// "200 {}" sends 200 with body "{}".
			exchange.sendResponseHeaders(Integer.parseInt(reply.substring(0, 3)), body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		graph.start();
		// Set once the port is known; restarts within a test keep using it.
		Facebook.graphUrl = "http://127.0.0.1:" + graph.getAddress().getPort() + "/";
	}

	@After
	public void stopGraph() {
		graph.stop(0);
	}

	private SharedPreferences prefs() {
		return activity.getPreferences(0);
	}

	private void restoreSession(String token) {
		prefs().edit().putString("access_token", token)
				.putLong("access_expires", System.currentTimeMillis() + 3600000L).commit();
		restartApp();
	}

	private static Object ask(String what, Object... args) {
		// post() idles, so result() is this command's answer.
		post(what, args);
		return result();
	}

	@Test
	public void aSavedSessionIsRestoredAtStart() {
		// Before any session the login check is false and the token is empty.
		assertEquals(false, ask("FACEBOOK_IS_LOGGED_IN"));
		assertEquals("", ask("FACEBOOK_GET_OAUTH"));
		replies.put("/me", "200 {\"name\":\"Ann\",\"id\":\"42\"}");
		restoreSession("saved");
		assertEquals(true, ask("FACEBOOK_IS_LOGGED_IN"));
		assertEquals("saved", ask("FACEBOOK_GET_OAUTH"));
		// The restored session fetches /me asynchronously; the name is read only after the update
		// message arrives.
		waitFor(() -> !sent("FACEBOOK_ABOUT_ME_UPDATED").isEmpty());
		assertEquals("Ann", ask("FACEBOOK_GET_USER_NAME"));
	}

	@Test
	public void loginThroughTheFacebookAppFetchesTheProfile() {
		replies.put("/me", "200 {\"name\":\"Ann\",\"id\":\"42\",\"gender\":\"female\"}");
		post("FACEBOOK_LOGIN");
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		// Login is started for a result in the Facebook app's package.
		assertEquals("com.facebook.katana", login.intent.getComponent().getPackageName());
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK,
				new Intent().putExtra("access_token", "fresh").putExtra("expires_in", "3600"));
		// A successful login sends (true, false); the cancel case below sends (false, true).
		assertEquals(Arrays.asList(Arrays.asList(true, false)), sent("FACEBOOK_LOGGED_IN"));
		assertEquals("fresh", prefs().getString("access_token", null));
		waitFor(() -> !sent("FACEBOOK_ABOUT_ME_UPDATED").isEmpty());
		assertEquals("Ann", ask("FACEBOOK_GET_USER_NAME"));
		assertEquals("42", ask("FACEBOOK_GET_USER_ID"));
		assertEquals("female", ask("FACEBOOK_GET_USER_GENDER"));
		// The profile has no birthday, so that getter answers the text "Facebook error".
		assertEquals("Facebook error", ask("FACEBOOK_GET_USER_BDAY"));
	}

	@Test
	public void aCanceledLoginIsReportedAsCanceled() {
		post("FACEBOOK_LOGIN");
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList(Arrays.asList(false, true)), sent("FACEBOOK_LOGGED_IN"));
		assertFalse(prefs().contains("access_token"));
	}

	@Test
	public void likesAreSearchedPageByPage() {
		restoreSession("saved");
		// The first page has a next link, so the page at offset 1000 is fetched, and "page" is
		// found there.
		replies.put("/me/likes@0", "200 {\"data\":[{\"id\":\"1\"}],\"paging\":{\"next\":\"more\"}}");
		replies.put("/me/likes@1000", "200 {\"data\":[{\"id\":\"page\"}],\"paging\":{}}");
		post("FACEBOOK_IS_ID_LIKED", "page");
		waitFor(() -> !sent("FACEBOOK_LIKES_UPDATED").isEmpty());
		// The second page is empty, so "other" is not liked.
		replies.put("/me/likes@1000", "200 {\"data\":[]}");
		post("FACEBOOK_IS_ID_LIKED", "other");
		waitFor(() -> sent("FACEBOOK_LIKES_UPDATED").size() == 2);
		// A body that is not JSON reports false.
		replies.put("/me/likes@0", "200 not json");
		post("FACEBOOK_IS_ID_LIKED", "broken");
		waitFor(() -> sent("FACEBOOK_LIKES_UPDATED").size() == 3);
		// Without a paging block the search stops after the first page.
		replies.put("/me/likes@0", "200 {\"data\":[{\"id\":\"1\"}]}");
		post("FACEBOOK_IS_ID_LIKED", "last");
		waitFor(() -> sent("FACEBOOK_LIKES_UPDATED").size() == 4);
		// An error reply also reports false.
		replies.put("/me/likes@0", "200 {\"error\":{\"message\":\"no\"}}");
		post("FACEBOOK_IS_ID_LIKED", "error");
		waitFor(() -> sent("FACEBOOK_LIKES_UPDATED").size() == 5);
		assertEquals(Arrays.asList(Arrays.asList("page", true), Arrays.asList("other", false),
				Arrays.asList("broken", false), Arrays.asList("last", false), Arrays.asList("error", false)),
				sent("FACEBOOK_LIKES_UPDATED"));
	}

	@Test
	public void shareIsDoneFailsOrFindsTheSessionRevoked() {
		restoreSession("saved");
		replies.put("/me/feed", "200 {\"id\":\"post1\"}");
		post("FACEBOOK_SHARE", "http://example.org", "pic", "name", "desc", "caption");
		waitFor(() -> sent("FACEBOOK_SHARED").size() == 1);
		replies.put("/me/feed", "500 {\"error\":{\"message\":\"down\"}}");
		post("FACEBOOK_SHARE", "http://example.org", "pic", "name", "desc", "caption");
		waitFor(() -> sent("FACEBOOK_SHARED").size() == 2);
		// A 500 fails the share but keeps the token.
		assertEquals("saved", ask("FACEBOOK_GET_OAUTH"));
		// A 401 with OAuthException fails the share and ends the session, clearing the token from
		// preferences.
		replies.put("/me/feed", "401 {\"error\":{\"type\":\"OAuthException\"}}");
		post("FACEBOOK_SHARE", "http://example.org", "pic", "name", "desc", "caption");
		waitFor(() -> sent("FACEBOOK_SHARED").size() == 3);
		assertEquals(Arrays.asList(Arrays.asList(true, false), Arrays.asList(false, false),
				Arrays.asList(false, false)), sent("FACEBOOK_SHARED"));
		assertEquals(false, ask("FACEBOOK_IS_LOGGED_IN"));
		assertNull(prefs().getString("access_token", null));
	}

	@Test
	public void likePageOpensTheAppOrTheInAppWeb() {
		post("FACEBOOK_LIKE_PAGE", "horque");
		// The in-app web view appears only after a short delay, so the looper is advanced 5 ms
		// before reading the content root's last child.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		WebView web = (WebView) root.getChildAt(root.getChildCount() - 1);
		assertEquals("https://www.facebook.com/horque", shadowOf(web).getLastLoadedUrl());

		PackageInfo app = new PackageInfo();
		app.packageName = "com.facebook.katana";
		shadowOf(activity.getPackageManager()).installPackage(app);
		post("FACEBOOK_LIKE_PAGE", "horque");
		assertEquals("fb://profile/horque", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void aRestartExtendsTheTokenOrClearsARevokedSession() {
		restoreSession("saved");
		replies.put("/oauth/access_token", "200 {\"access_token\":\"longer\",\"expires_in\":\"5184000\"}");
		// Resuming after a restart asks /oauth/access_token to extend the token, and the longer
		// token replaces the saved one.
		controller.pause().stop().restart().resume();
		waitFor(() -> "longer".equals(prefs().getString("access_token", null)));

		replies.put("/oauth/access_token", "401 {\"error\":{\"type\":\"OAuthException\"}}");
		controller.pause().stop().restart().resume();
		// An OAuthException there clears the session; waitFor polls because the check runs
		// asynchronously.
		waitFor(() -> Boolean.FALSE.equals(ask("FACEBOOK_IS_LOGGED_IN")));
		assertNull(prefs().getString("access_token", null));
	}
}
