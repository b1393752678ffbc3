/*
 * Receives session, account, friend and chat callbacks from the com.zalvebex.b.s base class and
 * turns them into log lines and public static state. Login completion sets loggedIn and accountId,
 * and UserIdHandler checks loggedIn before asking the library for a user id. The UTC time callback
 * is the only one here that sends anything to native code. Friend add, remove, accept and reject
 * outcomes are stored as the numeric code of their result enum, which starts at -1 before any
 * reply. The friends-list and chat-list flags become true on a successful reply and false on an
 * error.
 */
package com.privera.android.horque.bridge;

import android.util.Log;

import com.privera.android.horque.NativeBindings;

import java.util.ArrayList;

/**
 * The static fields are shared by every instance, and each callback overwrites the previous value.
 * No method here resets the friend result codes to -1 or sets loggedIn back to false.
 */
class FuseSessionListener extends com.zalvebex.b.s {
	// Account Variables
	public static boolean loggedIn = false;

	// Chat Status Variables
	public static boolean chatListLoaded = false;

	// Friends List Variables
	public static boolean friendsListLoaded = false;

	// Friend AddRemove Variables
	public static int friendAddResult = -1;
	public static int friendRemoveResult = -1;

	// Friend Request Variables
	public static int friendAcceptResult = -1;
	public static int friendRejectResult = -1;

	// Error Code around login
	public static int lastErrorCode = 0;
	/**
	 * This field is set by the login-complete callback and stays null until then.
	 */
	public static String accountId = null;
	/**
	 * No method here assigns this field. The friend callbacks take a parameter with the same name
	 * that shadows it, and their this.friendId log lines read this static field, not the
	 * parameter.
	 */
	public static String friendId = null;


	@Override
	public void e() {
		FuseBridge.log("<<< FUSE JAVA >>> callback()");
	}

	@Override
	public void g() {
		FuseBridge.log("<<< FUSE JAVA >>> sessionStartReceived()");
	}

	@Override
	public void f() {
		FuseBridge.log("<<< FUSE JAVA >>> gameConfigurationReceived()");
	}

	@Override
	public void a(int error) {
		Log.e("Horque", "<<< FUSE JAVA >>> sessionLoginError( error )");
		// The raw code is kept whatever it maps to.
		lastErrorCode = error;
		// The switch runs on the value that com.zalvebex.b.v.a returns for the code. It names four
		// constants and has no default branch, so any other value gets no detail line.
		switch (com.zalvebex.b.v.a(error)) {
			case FUSE_ERROR_NONE:
				Log.e("Horque", "<<< FUSE JAVA >>> FUSE_ERROR_NONE: No error");
				break;
			case FUSE_ERROR_NOT_CONNECTED:
				Log.e("Horque", "<<< FUSE JAVA >>> FUSE_ERROR_NOT_CONNECTED: The user is not connected to the internet");
				break;
			case FUSE_ERROR_REQUEST_FAILED:
				Log.e("Horque", "<<< FUSE JAVA >>> FUSE_ERROR_REQUEST_FAILED: There was an error in establishing a connection with the server");
				break;
			case FUSE_ERROR_XML_PARSE_ERROR:
				Log.e("Horque", "<<< FUSE JAVA >>> FUSE_ERROR_XML_PARSE_ERROR: There was an error parsing XML");
				break;
		}
	}

	@Override
	public void b(int utcTimestamp) {
		FuseBridge.log("<<< FUSE JAVA >>> timeUpdated( timestamp )");
		FuseBridge.log("<<< FUSE JAVA >>> timestamp = " + utcTimestamp);

		NativeBindings.SendNativeMessage("FUSE_UTC_TIME_SET", utcTimestamp);
	}

	@Override
	public void a(final int playerType, final String playerId) {
		FuseBridge.log("<<< FUSE JAVA >>> accountLoginComplete( accountType, accountId )");
		FuseBridge.log("<<< FUSE JAVA >>> accountType = " + playerType);
		FuseBridge.log("<<< FUSE JAVA >>> accountId = " + playerId);

		// UserIdHandler reads loggedIn. playerType is only logged and is not stored.
		loggedIn = true;
		accountId = playerId;
	}

	@Override
	public void b(String notificationAction) {
		FuseBridge.log("<<< FUSE JAVA >>> notificationAction( action )");
		FuseBridge.log("<<< FUSE JAVA >>> action = " + notificationAction);
	}

	@Override
	public void a(String status) {
		FuseBridge.log("<<< FUSE JAVA >>> incentiveActionCompletedStatus( status )");
		FuseBridge.log("<<< FUSE JAVA >>> status = " + status);
	}

	@Override
	public void a(int incentiveId, int amount, String rewardItemId, String rewardItemName) {
		FuseBridge.log("<<< FUSE JAVA >>> rewardRedeemed( incentiveId, amount, rewardItemId, rewardItemName )");
		FuseBridge.log("<<< FUSE JAVA >>> incentiveId = " + incentiveId);
		FuseBridge.log("<<< FUSE JAVA >>> amount = " + amount);
		FuseBridge.log("<<< FUSE JAVA >>> rewardItemId = " + rewardItemId);
		FuseBridge.log("<<< FUSE JAVA >>> rewardItemName = " + rewardItemName);
	}

	@Override
	// Add
	public void a(String friendId, com.zalvebex.b.o error) {

		FuseBridge.log("<<< FUSE JAVA >>> friendAdded( " + friendId + ", " + error + " )");
		FuseBridge.log("<<< FUSE JAVA >>> friendID = " + this.friendId);

		// This stores the numeric code from error.a() in place of the -1 default. The remove,
		// accept and reject callbacks below follow the same pattern with their own fields.
		friendAddResult = error.a();

		// The code is stored in either case. This comparison with the NO_ERROR constant only
		// decides whether an error line is logged.
		if (error != com.zalvebex.b.o.FUSE_ADD_FRIEND_NO_ERROR) {
			Log.e("Horque", "<<< FUSE JAVA >>> error adding friend. Error = " + error);
		}

	}

	@Override
	// Remove
	public void a(String friendId, com.zalvebex.b.af error) {
		FuseBridge.log("<<< FUSE JAVA >>> friendRemoved( " + friendId + ", " + error + " )");
		FuseBridge.log("<<< FUSE JAVA >>> friendID = " + this.friendId);

		friendRemoveResult = error.a();

		if (error != com.zalvebex.b.af.FUSE_REMOVE_FRIEND_NO_ERROR) {
			Log.e("Horque", "<<< FUSE JAVA >>> error removing friend. Error = " + error);
		}
	}

	@Override
	// Accept
	public void a(String friendId, com.zalvebex.b.l error) {
		FuseBridge.log("<<< FUSE JAVA >>> friendAccepted( " + friendId + ", " + error + " )");
		FuseBridge.log("<<< FUSE JAVA >>> friendID = " + this.friendId);

		friendAcceptResult = error.a();

		if (error != com.zalvebex.b.l.FUSE_ACCEPT_FRIEND_NO_ERROR) {
			Log.e("Horque", "<<< FUSE JAVA >>> error accepting friend. Error = " + error);
		}
	}

	@Override
	// Reject/Ignore
	public void a(String friendId, com.zalvebex.b.ae error) {
		FuseBridge.log("<<< FUSE JAVA >>> friendRejected( " + friendId + ", " + error + " )");
		FuseBridge.log("<<< FUSE JAVA >>> friendID = " + this.friendId);

		friendRejectResult = error.a();

		if (error != com.zalvebex.b.ae.FUSE_REJECT_FRIEND_NO_ERROR) {
			Log.e("Horque", "<<< FUSE JAVA >>> error rejecting friend. Error = " + error);
		}

	}

	@Override
	public void a(ArrayList friendsList) {
		FuseBridge.log("<<< FUSE JAVA >>> friendsListUpdated( " + friendsList + " )");
		friendsListLoaded = true;


	}

	@Override
	public void a(com.zalvebex.b.w error) {
		Log.e("Horque", "<<< FUSE JAVA >>> friendsListError( " + error + " )");
		// Unlike the flags in EnemiesListListener, an error sets this back to false, so true means
		// the latest reply was a success.
		friendsListLoaded = false;
	}

	@Override
	public void a(ArrayList chatList, String lastLogUpdate) {
		FuseBridge.log("<<< FUSE JAVA >>> chatListReceived( " + chatList + ", " + lastLogUpdate + " )");
		chatListLoaded = true;
	}

	@Override
	public void a(com.zalvebex.b.t error) {
		Log.e("Horque", "<<< FUSE JAVA >>> chatListError( " + error + " )");
		// This follows the same rule as friendsListLoaded: true after a success, false after an
		// error.
		chatListLoaded = false;

	}

	@Override
	public void b(ArrayList friendRequests, String outgoingReturnId) {
		// DO NOTHING
	}

	@Override
	public void a(com.zalvebex.b.aa error) {
		// DO NOTHING
	}

	@Override
	public void b(int id, String message) {
		// DO NOTHING
	}

	@Override
	public void b(com.zalvebex.b.aa error) {
		//DO NOTHING
	}
}
