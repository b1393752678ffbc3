// STAND-IN for the native engine (not in this source): the Java face of its calls into the game.
// It records every call in `calls` so that a run can read what the engine was told; At(n) answers
// a placeholder made from n and decodes nothing.
package com.privera.android.horque;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeBindings {
	/** One entry per call: the call's name, then its arguments. */
	public static final List<List<Object>> calls = new CopyOnWriteArrayList<List<Object>>();

	private static void record(Object... call) {
		calls.add(new ArrayList<Object>(Arrays.asList(call)));
	}

	public static void SendNativeMessage(String what, Object... args) {
		List<Object> call = new ArrayList<Object>();
		call.add("SendNativeMessage");
		call.add(what);
		call.addAll(Arrays.asList(args));
		calls.add(call);
	}

	public static void PostNativeResult(int result) {
		record("PostNativeResult", result);
	}

	public static void PostNativeResult(boolean result) {
		record("PostNativeResult", result);
	}

	public static void PostNativeResult(String result) {
		record("PostNativeResult", result);
	}

	/** The engine's string table entry n: here only a placeholder. */
	public static String At(int n) {
		return "At(" + n + ")";
	}

	public static String GetUUID() {
		return UUID.randomUUID().toString();
	}

	public static String GetAppVersion() {
		return "stand-in";
	}

	/** A chunk of an HTTP reply; true asks for the rest. */
	public static boolean HTTPPostData(int id, byte[] data, int length) {
		record("HTTPPostData", id, Arrays.copyOf(data, length));
		return true;
	}

	public static void HTTPPostComplete(int id, boolean failed, int statusCode) {
		record("HTTPPostComplete", id, failed, statusCode);
	}

	public static void EndLoadingAdjunct() {
		record("EndLoadingAdjunct");
	}
}
