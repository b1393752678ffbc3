/*
 * Checks HorqueActivity.httpPost against a JDK HttpServer on a free loopback port. httpPost
 * reports through NativeBindings.calls: HTTPPostData calls carry pieces of the reply and an
 * HTTPPostComplete call carries the request id, a failure flag and a status. completion() finds
 * the latter and each test waits for it before asserting.
 */
package com.privera.android.horque;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HttpPostTest extends HorqueTestCase {
	/**
	 * Returns the arguments after the id of the first completion for that id, or null while none
	 * has arrived; waitFor polls it.
	 */
	private static List<Object> completion(int id) {
		for (List<Object> call : NativeBindings.calls) {
			if (call.get(0).equals("HTTPPostComplete") && call.get(1).equals(id)) {
				return call.subList(2, call.size());
			}
		}
		return null;
	}

	@Test
	public void postStreamsTheReplyThenCompletes() throws Exception {
		final byte[] reply = new byte[20000];
		for (int i = 0; i < reply.length; i++) {
			// (byte) i wraps every 256, so pieces joined out of order or with a gap would not
			// match the reply.
			reply[i] = (byte) i;
		}
		final ByteArrayOutputStream received = new ByteArrayOutputStream();
		final String[] contentType = new String[1];
		// Port 0 lets the system pick a free port, read back through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/save", exchange -> {
			exchange.getRequestBody().transferTo(received);
			contentType[0] = exchange.getRequestHeaders().getFirst("Content-Type");
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
		try {
			// Base URL and path are passed separately and reach the server as /api/save, joined
			// with a slash.
			HorqueActivity.httpPost("http://127.0.0.1:" + server.getAddress().getPort(), "api/save",
					"{\"a\":1}".getBytes("UTF-8"), 7);
			waitFor(() -> completion(7) != null);
		} finally {
			server.stop(0);
		}
		// Success is a false failure flag with the server's status 200.
		assertEquals(Arrays.asList(false, 200), completion(7));
		assertEquals("{\"a\":1}", received.toString("UTF-8"));
		assertEquals("application/json", contentType[0]);
		ByteArrayOutputStream chunks = new ByteArrayOutputStream();
		// Pieces are joined in call order; their sizes are not checked, only that together they
		// equal the reply.
		for (List<Object> call : NativeBindings.calls) {
			if (call.get(0).equals("HTTPPostData") && call.get(1).equals(7)) {
				chunks.write((byte[]) call.get(2));
			}
		}
		assertArrayEquals(reply, chunks.toByteArray());
	}

	@Test
	public void aReplyCutShortIsAFailure() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/save", exchange -> {
			// It announces 20000 bytes but writes 100 and closes, so the reply ends early and must
			// count as a failure despite status 200.
			exchange.sendResponseHeaders(200, 20000);
			exchange.getResponseBody().write(new byte[100]);
			exchange.close();
		});
		server.start();
		try {
			HorqueActivity.httpPost("http://127.0.0.1:" + server.getAddress().getPort(), "api/save", new byte[0], 9);
			waitFor(() -> completion(9) != null);
		} finally {
			server.stop(0);
		}
		assertEquals(true, completion(9).get(0));
	}

	@Test
	public void anUnknownHostFailsWith700() {
		// The .invalid top-level domain is reserved and never resolves, so the post fails at
		// lookup and completes with failure true and status 700.
		HorqueActivity.httpPost("http://no-such-host.invalid", "api/save", new byte[0], 8);
		waitFor(() -> completion(8) != null);
		assertEquals(Arrays.asList(true, 700), completion(8));
	}
}
