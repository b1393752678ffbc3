/*
 * Runs ReferrerTracker against a local HttpServer that answers the first request with 503 and
 * later ones with 200. It checks that the referrer is sent again until it is taken, the query
 * format, that the User-Agent matches WebView's default, that a null referrer is sent as "organic"
 * and that the code is saved.
 */
package com.belmevia.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReferrerTrackerTest {
	@Test
	public void theReferrerIsSentUntilTheServerTakesItAndSaved() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final List<String> queries = new CopyOnWriteArrayList<String>();
		final List<String> agents = new CopyOnWriteArrayList<String>();
		// Port 0 picks a free port, and a backlog of 0 uses the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/install", exchange -> {
			queries.add(exchange.getRequestURI().getQuery());
			agents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
			// Only the first request fails, since queries.size() is 1 right after its own add. A
			// length of -1 means no body.
			exchange.sendResponseHeaders(queries.size() == 1 ? 503 : 200, -1);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/install";
		try {
			// sendReferrer returns only after both attempts, 503 then 200, so two queries are
			// expected.
			new ReferrerTracker(context, "abc", url, false, "&src=ad").sendReferrer();
			assertEquals(2, queries.size());
			// The suffix is appended verbatim after the referrer value.
			assertTrue(queries.get(1), queries.get(1).equals("referrer=abc&src=ad"));
			assertEquals(new WebView(context).getSettings().getUserAgentString(), agents.get(1));

			new ReferrerTracker(context, null, url, false, "&src=ad").sendReferrer();
			// The third request, at index 2, shows that a null referrer is sent as organic.
			assertTrue(queries.get(2), queries.get(2).equals("referrer=organic&src=ad"));
		} finally {
			// Stopped in finally, so a failed assertion does not leave the port bound.
			server.stop(0);
		}
		SharedPreferences saved = context.getSharedPreferences("ReferralParamsFile", 0);
		// The later null-referrer run must leave the saved code as "abc".
		assertEquals("abc", saved.getString("REFERRER_CODE", null));
	}
}
