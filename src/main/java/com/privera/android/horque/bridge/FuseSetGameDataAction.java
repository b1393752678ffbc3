/*
 * Parses a two-level JSON string of game data into an al object and sends it either to a remote
 * player or to the local player. The result is reported through a GameDataListener.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;
import android.util.Log;

import com.zalvebex.dialog.b;
import com.zalvebex.b.al;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class FuseSetGameDataAction implements BundleHandler {
    final FuseBridge owner;

    FuseSetGameDataAction(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle message) {
        int requestId = message.getInt("arg0");
        String jFuseGameData = message.getString("arg1");
        boolean jIsRemote = message.getBoolean("arg2");
        String jRemoteGameId = message.getString("arg3");

        FuseBridge.log("<<< FUSE JAVA >>> FuseRequest SET_FUSE_GAME_DATA");
        FuseBridge.log("<<< FUSE JAVA >>> request id = " + requestId);
        FuseBridge.log("<<< FUSE JAVA >>> isRemote = " + jIsRemote);
        FuseBridge.log("<<< FUSE JAVA >>> remoteId = " + jRemoteGameId);

        // Holds the last top-level key read. For {"race":{"lap":"3"}} it ends as "race", the type
        // passed to the remote call.
        String gameTypeId = null;

        al gameData = new al();

        try {
            JSONObject json = new JSONObject(jFuseGameData);
            if(json == null) { throw new RuntimeException("error creating JSONObject" + jFuseGameData);}

            Iterator<?> keys = json.keys();
            // Each top-level key becomes one entry in gameData. With "{}" no entry is added and
            // gameTypeId stays null, yet the request still goes out.
            while( keys.hasNext()){
                // The top level key will depend on the type of game being set
                HashMap<String,String> dataToAdd = new HashMap<String,String>();
                gameTypeId = (String)keys.next();

                // Drill down to extract values
                JSONObject innerJson = json.getJSONObject(gameTypeId);
                Iterator<?> innerKeys = innerJson.keys();

                while(innerKeys.hasNext()){
                    String key = (String)innerKeys.next();
                    // getString turns numbers and booleans into strings, so {"lap":3} stores "3".
                    String value = innerJson.getString(key);
                    dataToAdd.put(key, value);
                }
                gameData.a(gameTypeId, dataToAdd);
            }
        } catch (JSONException e) {
            Log.e("Horque", "<<< FUSE JAVA >>> FuseRequest exception = " + e.getMessage() );
            // A parse failure sets gameData to null, so the check below returns before requestId
            // is recorded or any call is made.
            gameData = null;
        } catch (RuntimeException e) {
            Log.e("Horque", "<<< FUSE JAVA >>> FuseRequest exception = " + e.getMessage() );
            gameData = null;
        } catch (Error e) {
            Log.e("Horque", "<<< FUSE JAVA >>> UNHANDLED EXCEPTION - FuseRequest SET_FUSE_GAME_DATA");
            throw e;
        }
        if(gameData == null){
            Log.e("Horque", "<<< FUSE JAVA >>> UNHANDLED EXCEPTION - FuseRequest SET_FUSE_GAME_DATA");
            return;
        }
        FuseBridge.log("<<< FUSE JAVA >>> SUCCESS - FuseRequest SET_FUSE_GAME_DATA");
        // The listener gets a copy of the pending ids, which includes this one, and then the
        // shared list is emptied. Ids from a request that failed earlier are never added.
        FuseBridge.gameDataSetIds.add(requestId);
        GameDataListener listener = new GameDataListener(owner, (ArrayList<Integer>)FuseBridge.gameDataSetIds.clone());
        FuseBridge.gameDataSetIds.clear();

        // The remote path also sends the remote game id and gameTypeId; the local path sends only
        // the data.
        if(jIsRemote){
            // send data to player
            b.a(jRemoteGameId, gameTypeId, gameData, listener);
        }else{
            // set data for the local player
            b.a(gameData, listener);
        }
    }


}
