/*
 * Connects engine messages to the Fuse library through a table of handlers keyed by message name.
 * init must run first: it creates the listener objects, the handler table and the lists, passes
 * the key and the session listener to the library, registers with HorqueActivity and fills the
 * table. handleMessage looks up the "what" string and runs the matching handler. The handlers read
 * and write the static fields here, so they all share one state. shutdown unregisters the bridge
 * and nulls the instance, activity, listeners and preferences.
 */
package com.privera.android.horque.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.privera.android.horque.HorqueActivity;
import com.privera.android.horque.HorqueMessageHandler;
import com.privera.android.horque.NativeBindings;
import com.privera.android.horque.PurchaseState;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Связка кода Fuse с движком.
 *
 */
public class FuseBridge implements HorqueMessageHandler
{
    /**
     * The single handler registered with HorqueActivity; shutdown unregisters this same object.
     */
    private static FuseBridge instance = null;
    /**
     * Session, friends and chat each have their own listener, so the result fields of one kind
     * of request are not overwritten by another.
     */
    static FuseSessionListener sessionState = null;
    static FuseSessionListener friendsState = null;
    static FuseSessionListener chatState = null;
    static EnemiesListListener recordsState = null;
    /**
     * Replaced by onRestart, so later library calls and handlers use the newest activity.
     */
    static HorqueActivity activity = null;
    static String nickname = null;
    /**
     * Private preferences of the activity; login and FuseUserAliasHandler read the saved alias
     * from here under "fuse_alias".
     */
    static SharedPreferences preferences = null;
    /**
     * Maps a message name to its BundleHandler. It is a raw map, so handleMessage casts each
     * lookup.
     */
    private static HashMap handlers = null;

    static ArrayList gameDataRequestKeys = null;
    static ArrayList gameDataRequestIds = null;

    static ArrayList gameDataSetIds = null;

    static void log(String s)
    {
        // logging is disabled
    }

	/**
	 * Every static field is created before the library calls and the registration, because
	 * handlers such as FuseAddFriendHandler read FuseBridge.friendsState and the others directly,
	 * without null checks.
	 */
	public static void init(HorqueActivity activity)
	{
		FuseBridge.activity = activity;
        instance = new FuseBridge();
        sessionState = new FuseSessionListener();
        friendsState = new FuseSessionListener();
        chatState = new FuseSessionListener();
        recordsState = new EnemiesListListener();
        handlers = new HashMap();
        gameDataRequestKeys = new ArrayList();
        gameDataRequestIds = new ArrayList();
        gameDataSetIds = new ArrayList();

        // Each init takes the preferences of the current activity.
        preferences = activity.getPreferences(Context.MODE_PRIVATE);

		// The key is fetched with NativeBindings.At. The same sessionState object is passed again
		// later by onRestart and onResume.
		com.zalvebex.a.b.a(NativeBindings.At(59945), FuseBridge.activity,
				FuseBridge.activity.getApplicationContext(), sessionState);

        com.zalvebex.a.b.a(FuseBridge.activity, FuseBridge.activity
				.getApplicationContext());

        log("<<< FUSE JAVA >>> fuseApiKey: " + NativeBindings.At(59945));

        HorqueActivity.registerMessageHandler(instance);

        instance.registerHandlers();
    }

	/**
	 * Each entry binds one engine message name to a new handler that holds this bridge. A name put
	 * twice would keep only the later handler. LOGIN_OK and LOGIN_CANCEL are the reply names given
	 * in login's keyboard request.
	 */
	private void registerHandlers()
	{
		handlers.put("GET_FUSE_SESSION_LOGIN_ERROR",
				new FuseLoginErrorHandler(this));
		handlers.put("GET_FUSE_VALUE",
				new FuseConfigValueHandler(this));

        handlers.put("SET_FUSE_GAME_DATA",
				new FuseSetGameDataAction(this));
		handlers.put("GET_FUSE_GAME_DATA",
				new GameDataRequestHandler(this));
		handlers.put("SYNC_FUSE_UTC_TIME",
				new FuseUtcTimeHandler(this));
		handlers.put("FUSE_LOG_IN",
				new FuseLoginHandler(this));
		handlers.put("LOGIN_OK",
				new FuseSetAliasHandler(this));
		handlers.put("LOGIN_CANCEL",
				new ForceShutdownHandler(this));
		handlers.put("GET_FUSE_USER_ID",
				new UserIdHandler(this));
		handlers.put("GET_FUSE_USER_ALIAS",
				new FuseUserAliasHandler(this));
		handlers.put("INIT_FUSE_FRIENDS_LIST",
				new FuseInitFriendsHandler(this));
		handlers.put("IS_FUSE_FRIENDS_LIST_INITIALIZED",
				new FuseFriendsStatusHandler(this));
		handlers.put("GET_FUSE_NUM_FRIENDS",
				new FuseNumFriendsHandler(this));
		handlers.put("GET_FUSE_FRIEND_INFO",
				new FuseFriendInfoHandler(this));
		handlers.put("ADD_FUSE_FRIEND",
				new FuseAddFriendHandler(this));
		handlers.put("IS_FUSE_FRIEND_ADD_SUCCESSFUL",
				new FuseAddFriendStatusHandler(this));
		handlers.put("REMOVE_FUSE_FRIEND",
				new FuseRemoveFriendHandler(this));
		handlers.put("IS_FUSE_FRIEND_REMOVE_SUCCESSFUL",
				new FuseRemoveFriendStatusHandler(this));

		handlers.put("ACCEPT_FUSE_FRIEND",
				new FuseAcceptFriendHandler(this));
		handlers.put("IS_FUSE_FRIEND_ACCEPT_SUCCESSFUL",
				new FuseAcceptFriendStatusHandler(this));
		handlers.put("REJECT_FUSE_FRIEND",
				new FuseRejectFriendHandler(this));
		handlers.put("IS_FUSE_FRIEND_REJECT_SUCCESSFUL",
				new FuseRejectFriendStatusHandler(this));

        handlers.put("INIT_FUSE_ENEMIES_LIST", new FuseInitEnemiesHandler(this));
        handlers.put("IS_FUSE_ENEMIES_LIST_INITIALIZED", new FuseEnemiesStatusHandler(this));
        handlers.put("GET_FUSE_NUM_ENEMIES", new FuseEnemyCountAction(this));
        handlers.put("GET_FUSE_ENEMY_INFO", new FuseEnemyInfoAction(this));
        handlers.put("FREE_FUSE_ENEMIES_LIST", new FuseNoOpAction(this));

        handlers.put("INIT_FUSE_CHAT_LIST", new FuseInitChatAction(this));
        handlers.put("IS_FUSE_CHAT_LIST_INITIALIZED", new FuseChatStatusAction(this));
        handlers.put("GET_FUSE_NUM_CHAT_ENTRIES", new FuseChatCountAction(this));
        handlers.put("GET_FUSE_CHAT_INFO", new FuseChatInfoAction(this));
        handlers.put("POST_FUSE_CHAT_MESSAGE", new FusePostChatAction(this));
        handlers.put("DELETE_FUSE_CHAT_MESSAGE", new FuseDeleteChatAction(this));

        handlers.put("FUSE_SEND_ATTACK", new FuseSendAttackAction(this));
        handlers.put("FUSE_SEND_ROBBERY", new FuseSendRobberyAction(this));
        handlers.put("FUSE_INIT_ATTACK_ROBBERY_LOG", new FuseInitAttackRobberyLogAction(this));
        handlers.put("FUSE_IS_ATTACK_ROBBERY_LOG_INITIALIZED", new FuseAttackRobberyLogStatusAction(this));
        handlers.put("FUSE_GET_NUM_ATTACK_ROBBERY_ENTRIES", new FuseAttackRobberyCountAction(this));
        handlers.put("FUSE_GET_ATTACK_ROBBERY_INFO", new FuseAttackRobberyInfoAction(this));

        handlers.put("LOG_FUSE_EVENT", new FuseEventLogHandler(this));
        handlers.put("DISPLAY_FUSE_NOTIFICATIONS", new FuseNotificationsHandler(this));

        handlers.put("FUSE_PUSH_TO_USER", new FusePushToUserHandler(this));
        handlers.put("FUSE_PUSH_TO_FRIENDS", new FusePushToFriendsHandler(this));

        handlers.put("DISPLAY_FUSE_AD", new AdBrowserHandler(this));
        handlers.put("FUSE_AD_FINISHED_INTERNAL", new AdFinishedHandler(this));
	}

	/**
	 * The handler table and the game data lists are left as they are; the next init replaces them.
	 */
	public static void shutdown()
	{
        HorqueActivity.unregisterMessageHandler(instance);
        com.zalvebex.a.b.a();
        activity = null;
        instance = null;
        sessionState = null;

        friendsState = null;
        chatState = null;
        recordsState = null;

        preferences = null;
    }

    /**
     * A saved alias is passed straight to the library with sessionState. Without one, a
     * SHOW_KEYBOARD message is posted, and its outcome returns as LOGIN_OK or LOGIN_CANCEL, which
     * map to FuseSetAliasHandler and ForceShutdownHandler. init must have run, since sessionState
     * and preferences are read without checks.
     */
    public static void login()
	{
		if (!sessionState.loggedIn)
		{
			String alias = preferences.getString(
					"fuse_alias", null);
			if (alias != null)
			{
                com.zalvebex.a.b.a(alias, sessionState);
            } else
			{
                HorqueActivity.postMessage("SHOW_KEYBOARD", 2L, "", "Please enter a nickname", 16, false,
                           "LOGIN_OK", "LOGIN_CANCEL");

            }
        } else
		{
			log("<<< FUSE JAVA >>> already logged in");
        }
    }

    /* (non-Javadoc)
     * @see com.privera.android.horque.HorqueMessageHandler#handleMessage(android.os.Bundle)
     */
    @Override
	public boolean handleMessage(Bundle data)
	{
		boolean isHandled = true;
        String msg = data.getString("what");
        // A name with no entry makes the method return false. Unknown names that contain "FUSE"
        // are also passed to log.
        BundleHandler handler = (BundleHandler)handlers.get(msg);
        if (handler != null)
        {
            handler.handle(data);
        }
        else
        {
            isHandled = false;
			if (msg.contains("FUSE"))
			{
				log("<<< FUSE JAVA >>> Message not handled: " + msg);
			}
        }

        if (isHandled)
        {
			log("<<< FUSE JAVA >>> RespondToMessage ( " + msg + " )");
		}
        return isHandled;
    }

    /**
     * The new activity is stored before the library call, so that call and later handlers use it;
     * sessionState is passed again as the listener.
     */
    public static void onRestart(HorqueActivity activity)
	{
		log("<<< FUSE JAVA >>> OnRestart()");
        FuseBridge.activity = activity;
        com.zalvebex.a.b.a(FuseBridge.activity,
				FuseBridge.activity.getApplicationContext());
        com.zalvebex.a.b.a(sessionState);
    }

    public static void onPause()
	{
		log("<<< FUSE JAVA >>> OnPause()");
        com.zalvebex.a.b.b();
    }

    /**
     * Passes the same sessionState listener as init and onRestart.
     */
    public static void onResume()
	{
		log("<<< FUSE JAVA >>> OnResume()");
        com.zalvebex.a.b.a(sessionState);
    }

    /**
     * Builds the item from transactionState's enum name plus the product id, order id, item type,
     * quantity and price, and passes it to the library.
     */
    public static void logEvent(PurchaseState transactionState, String productId, String orderId, String itemType,
                                long quantity, String price, String transactionId, String primaryGameCurrencyType)
    {
        final com.zalvebex.b.ba item = new com.zalvebex.b.ba(
                transactionState.name(), productId, orderId, itemType, quantity, price);
        com.zalvebex.a.b.a(item);
    }
}
