/*
 * Receives the reply to one batched game-data request and reports the outcome to native code for
 * each request. requestIds and keys are parallel lists: entry i of requestIds is the native
 * request id for key i. GameDataRequestHandler passes in copies of its pending lists, so clearing
 * those lists later leaves these untouched. On success each key's map is sent as JSON text, or as
 * "error" when the reply has no map for that key. Either failure callback sends
 * FUSE_GAME_DATA_ERROR once for every stored id.
 */
package com.privera.android.horque.bridge;

import android.util.Log;

import com.privera.android.horque.NativeBindings;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

class GameDataListener extends com.zalvebex.b.x {
	final FuseBridge bridge;
	public ArrayList requestIds = null;
	public ArrayList keys = null;
	public boolean isReady = false;

	/**
	 * This constructor leaves keys null, so it only fits replies that never reach
	 * gameDataReceived, which calls keys.size().
	 */
	public GameDataListener(FuseBridge bridge, ArrayList requests) {
		super();
		this.bridge = bridge;
		requestIds = requests;
		keys = null;
	}

	public GameDataListener(FuseBridge bridge, ArrayList requests, ArrayList keysArg) {
		super();
		this.bridge = bridge;
		requestIds = requests;
		keys = keysArg;
	}

	@Override
	public void c(int id) {
		FuseBridge.log("<<< FUSE JAVA >>> gameDataSetAcknowledged( " + id + " )");
		FuseBridge.log("<<< FUSE JAVA >>> request id = " + requestIds);

		// This acknowledges with the first stored request id, not the id argument, which is only
		// logged. requestIds must therefore hold at least one entry.
		NativeBindings.SendNativeMessage("FUSE_DATA_SET_ACKNOWLEDGED", ((Integer) requestIds.get(0)).intValue());
	}

	@Override
	public void a(com.zalvebex.b.z error) {
		Log.e("Horque", "<<< FUSE JAVA >>> gameDataError( " + error + " )");
		Log.e("Horque", "<<< FUSE JAVA >>> request ids = " + requestIds);

		for (int index = 0; index < requestIds.size(); ++index) {
			int current_id = (Integer) requestIds.get(index);

			Log.e("Horque", "<<< FUSE JAVA >>> Game data error for id " + current_id);
			NativeBindings.SendNativeMessage("FUSE_GAME_DATA_ERROR", current_id);
		}
	}

	@Override
	public void a(com.zalvebex.b.z error, int id) {
		Log.e("Horque", "<<< FUSE JAVA >>> gameDataError( " + error + ", " + id + " )");
		Log.e("Horque", "<<< FUSE JAVA >>> request ids = " + requestIds);

		// The id argument is only logged. Every stored id is reported, just as in the one-argument
		// form.
		for (int index = 0; index < requestIds.size(); ++index) {
			int current_id = (Integer) requestIds.get(index);

			Log.e("Horque", "<<< FUSE JAVA >>> Game data error for id " + current_id);
			NativeBindings.SendNativeMessage("FUSE_GAME_DATA_ERROR", current_id);
		}
	}

	@Override
	public void a(String accountId, com.zalvebex.b.al data) {
		FuseBridge.log("<<< FUSE JAVA >>> gameDataReceived( accountId, gameKeyValuePairs )");
		FuseBridge.log("<<< FUSE JAVA >>> accountId = " + accountId);
		FuseBridge.log("<<< FUSE JAVA >>> request ids = " + requestIds);
		FuseBridge.log("<<< FUSE JAVA >>> keys = " + keys);
		FuseBridge.log("<<< FUSE JAVA >>> gameKeyValuePairs = " + data);

		if (data == null) {
			// Error state, send message as such
			assert keys.size() == requestIds.size();
			for (int index = 0; index < keys.size(); ++index) {
				String key = (String) keys.get(index);
				int id = (Integer) requestIds.get(index);

				Log.e("Horque", "<<< FUSE JAVA >>> No game data returned from Fuse for key " + key);
				NativeBindings.SendNativeMessage("FUSE_GAME_DATA_RECEIVED", id, key, "error");
			}

			return;
		}

		assert keys.size() == requestIds.size();

		// Example: with keys ["coins", "gems"] and ids [4, 5], if data.a("gems") returns null,
		// native code gets (4, "coins", the JSON text) and then (5, "gems", "error").
		for (int index = 0; index < keys.size(); ++index) {
			String key = (String) keys.get(index);
			int id = (Integer) requestIds.get(index);

			HashMap map = data.a(key);

			if (map == null) {
				Log.e("Horque", "<<< FUSE JAVA >>> Error retrieving map from gameData " + key);
				NativeBindings.SendNativeMessage("FUSE_GAME_DATA_RECEIVED", id, key, "error");
			} else {
				// The map becomes a JSONObject, and toString gives its compact JSON text.
				JSONObject json = new JSONObject(map);
				if (json == null) {
					Log.e("Horque", "<<< FUSE JAVA >>> Error converting to json " + map);
					NativeBindings.SendNativeMessage("FUSE_GAME_DATA_RECEIVED", id, key, "error");
				} else {
					FuseBridge.log("<<< FUSE JAVA >>> Success retrieving map from gameData " + key);
					NativeBindings.SendNativeMessage("FUSE_GAME_DATA_RECEIVED", id, key, json.toString());
				}
			}
		}
	}

	// No-Op Methods
	public void b(ArrayList enemiesList) {}

	public void a(com.zalvebex.b.u error) {}

	public void c(ArrayList robberyLog) {}

	public void a(com.zalvebex.b.q error) {}
}
