// STAND-IN for the game-service SDK (com.zalvebex, not in this source): the game server and its
// ad service are not rebuilt. Called members only, plus the calls a test makes as the server's
// other side (addPlayer, setConfig, queueNotification, reset). The server's state and the account
// that logged in on this device are kept in memory here and outlive a session, as on a server;
// only reset() starts them afresh. Every listener is answered at once from what the SDK was given.
// Requests that need an account answer their error value, and store nothing, until an alias has
// logged in.
// The enemies request a(first, second, listener) reads its two ints as an offset and a count into
// the other players who are not friends (a count of 0 or less: all the rest). The boolean of the
// game data requests is not used here.
package com.zalvebex.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalvebex.b.ae;
import com.zalvebex.b.af;
import com.zalvebex.b.ai;
import com.zalvebex.b.al;
import com.zalvebex.b.ar;
import com.zalvebex.b.as;
import com.zalvebex.b.az;
import com.zalvebex.b.ba;
import com.zalvebex.b.h;
import com.zalvebex.b.l;
import com.zalvebex.b.n;
import com.zalvebex.b.o;
import com.zalvebex.b.s;
import com.zalvebex.b.u;
import com.zalvebex.b.w;
import com.zalvebex.b.x;
import com.zalvebex.b.z;
import com.zalvebex.fuseactivities.FuseApiAdBrowser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class b {
    /** The session listener: its b(String) hears of a notification's action. */
    static s g = null;
    static Activity activity = null;
    static Context context = null;
    public static ai environment = null;

    public static String accountId = null;
    public static String alias = null;
    static final Map<String, String> accounts = new HashMap<String, String>();
    /** The other players, by id. */
    public static final Map<String, as> players = new LinkedHashMap<String, as>();
    /** Friend ids with their pending flag: 0 a friend, 1 a request sent. */
    static final Map<String, Integer> friends = new LinkedHashMap<String, Integer>();
    static final Map<String, al> gameData = new HashMap<String, al>();
    static final Map<String, String> config = new HashMap<String, String>();
    public static final Map<String, ArrayList<h>> chats = new HashMap<String, ArrayList<h>>();
    public static final ArrayList<az> attackLog = new ArrayList<az>();
    public static ArrayList<as> enemies = null;
    static final LinkedList<ar> notifications = new LinkedList<ar>();
    public static final List<String> events = new ArrayList<String>();
    public static final List<String[]> pushes = new ArrayList<String[]>();
    public static final List<ba> purchases = new ArrayList<ba>();
    public static final List<String> actedNotifications = new ArrayList<String>();
    public static int nextId = 0;
    private static int dialogsShown = 0;

    // The other side of the server, for tests
    public static void addPlayer(String id, String name, int level) {
        players.put(id, new as(id, name, level, 0, true));
    }

    public static void setConfig(String key, String value) {
        config.put(key, value);
    }

    public static void queueNotification(String id, String message, String action, int type) {
        notifications.add(new ar(id, message, action, type));
    }

    /** A fresh server: no players, data or account. */
    public static void reset() {
        accountId = null;
        alias = null;
        accounts.clear();
        players.clear();
        friends.clear();
        gameData.clear();
        config.clear();
        chats.clear();
        attackLog.clear();
        enemies = null;
        notifications.clear();
    }

    // Session
    public static void a(String apiKey, Activity activity, Context context, s listener) {
        g = listener;
        a(activity, context);
        request(com.zalvebex.b.c.ACTION_SESSION_START, listener);
    }

    public static void a(Activity activity, Context context) {
        b.activity = activity;
        b.context = context;
    }

    public static void a() {
        request(com.zalvebex.b.c.ACTION_SESSION_END, null);
    }

    public static void a(s listener) {
        request(com.zalvebex.b.c.ACTION_RESUME_SESSION, listener);
    }

    public static void b() {
        request(com.zalvebex.b.c.ACTION_SUSPEND_SESSION, null);
    }

    public static void b(s listener) {
        request(com.zalvebex.b.c.ACTION_FETCH_SERVER_UTC_TIME, listener);
    }

    public static void c(s listener) {
        request(com.zalvebex.b.c.ACTION_GET_FRIENDS_LIST, listener);
    }

    public static void a(FuseApiAdBrowser browser, n listener) {
        request(com.zalvebex.b.c.ACTION_GET_AD, null);
    }

    private static void request(com.zalvebex.b.c action, s listener) {
        switch (f.actionCases[action.ordinal()]) {
        case 1:
            environment = a.a;
            listener.g();
            listener.f();
            break;
        case 5:
            listener.b((int) (System.currentTimeMillis() / 1000L));
            break;
        case 14:
            if (accountId == null) {
                listener.a(w.FUSE_FRIENDS_LIST_NOT_LOGGED_IN);
            } else {
                listener.a(new ArrayList(h()));
            }
            break;
        default:
            // Session end, resume, suspend and the ad request change nothing here.
            break;
        }
    }

    public static void a(String alias, s listener) {
        if (!accounts.containsKey(alias)) {
            accounts.put(alias, "account-" + (accounts.size() + 1));
        }
        b.alias = alias;
        accountId = accounts.get(alias);
        listener.a(0, accountId);
    }

    public static String d() {
        return accountId;
    }

    public static String c(String key) {
        return config.get(key);
    }

    public static void a(String event) {
        events.add(event);
    }

    public static void b(String userId, String message) {
        pushes.add(new String[] { userId, message });
    }

    public static void e(String message) {
        pushes.add(new String[] { "friends", message });
    }

    public static void a(ba purchase) {
        purchases.add(purchase);
    }

    // Friends
    public static List h() {
        ArrayList<as> list = new ArrayList<as>();
        for (Map.Entry<String, Integer> friend : friends.entrySet()) {
            as player = players.get(friend.getKey());
            list.add(new as(player.a(), player.b(), player.c(), friend.getValue(), false));
        }
        return list;
    }

    public static void c(String id, s listener) {
        if (accountId == null) {
            listener.a(id, o.FUSE_ADD_FRIEND_NOT_LOGGED_IN);
        } else if (players.containsKey(id)) {
            friends.put(id, 1);
            listener.a(id, o.FUSE_ADD_FRIEND_NO_ERROR);
        } else {
            listener.a(id, o.FUSE_ADD_FRIEND_UNKNOWN_PLAYER);
        }
    }

    public static void d(String id, s listener) {
        listener.a(id, friends.remove(id) != null ? af.FUSE_REMOVE_FRIEND_NO_ERROR
                : af.FUSE_REMOVE_FRIEND_NOT_A_FRIEND);
    }

    public static void e(String id, s listener) {
        if (isRequest(id)) {
            friends.put(id, 0);
            listener.a(id, l.FUSE_ACCEPT_FRIEND_NO_ERROR);
        } else {
            listener.a(id, l.FUSE_ACCEPT_FRIEND_NO_REQUEST);
        }
    }

    public static void f(String id, s listener) {
        if (isRequest(id)) {
            friends.remove(id);
            listener.a(id, ae.FUSE_REJECT_FRIEND_NO_ERROR);
        } else {
            listener.a(id, ae.FUSE_REJECT_FRIEND_NO_REQUEST);
        }
    }

    private static boolean isRequest(String id) {
        Integer pending = friends.get(id);
        return pending != null && pending != 0;
    }

    // Enemies: the other players who are not friends
    public static void a(int offset, int count, x listener) {
        if (accountId == null) {
            listener.a(u.FUSE_ENEMIES_LIST_NOT_LOGGED_IN);
            return;
        }
        ArrayList<as> others = new ArrayList<as>();
        for (as player : players.values()) {
            if (!friends.containsKey(player.a())) {
                others.add(player);
            }
        }
        int end = count > 0 ? Math.min(others.size(), offset + count) : others.size();
        enemies = new ArrayList<as>(others.subList(Math.min(offset, end), end));
        listener.b(new ArrayList(enemies));
    }

    // Game data
    public static void a(ArrayList keys, x listener, boolean unused) {
        a(keys, listener, accountId, unused);
    }

    public static void a(ArrayList keys, x listener, String account, boolean unused) {
        if (accountId == null) {
            listener.a(z.FUSE_GAME_DATA_NOT_LOGGED_IN);
            return;
        }
        al stored = gameData.get(account);
        al answer = new al();
        for (Object key : keys) {
            HashMap values = stored == null ? null : stored.a((String) key);
            if (values != null) {
                answer.a((String) key, values);
            }
        }
        listener.a(account, answer);
    }

    /** Stores each type of data under the account and acknowledges the request. */
    public static void setGameData(String account, al data, x listener) {
        if (accountId == null) {
            listener.a(z.FUSE_GAME_DATA_NOT_LOGGED_IN);
            return;
        }
        al stored = gameData.get(account);
        if (stored == null) {
            stored = new al();
            gameData.put(account, stored);
        }
        for (String type : data.types()) {
            stored.a(type, data.a(type));
        }
        listener.c(++nextId);
    }

    // Notifications: one dialog for each pending notification, one after the other
    public static void a(AlertDialog.Builder builder) {
        if (notifications.isEmpty()) {
            return;
        }
        ar notification = notifications.getFirst();
        notification.a(true);
        int actionId = ++dialogsShown;
        builder.setMessage(notification.message);
        builder.setPositiveButton(notification.i() == 1 ? "Open" : "OK", new c(notification, actionId));
        builder.setNegativeButton("Close", new d(notification, actionId));
        builder.show();
    }

    /** The notification has been seen: it is no longer pending. */
    static void f(String id) {
        for (ar notification : notifications) {
            if (notification.a().equals(id)) {
                notifications.remove(notification);
                return;
            }
        }
    }

    static void actionTaken(String id) {
        actedNotifications.add(id);
    }

    /** The dialog for actionId is closed: the next pending notification follows. */
    static void showNext(int actionId) {
        if (activity != null) {
            a(new AlertDialog.Builder(activity));
        }
    }

    /** A link notification's action opens its link. */
    static void openLink(String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
