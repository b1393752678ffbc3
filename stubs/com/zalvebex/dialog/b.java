// STAND-IN for the game-service SDK (com.zalvebex, not in this source): its chat, attack/robbery,
// game data set and enemies calls, on the server state that com.zalvebex.a.b keeps in memory.
package com.zalvebex.dialog;

import com.zalvebex.b.al;
import com.zalvebex.b.as;
import com.zalvebex.b.az;
import com.zalvebex.b.h;
import com.zalvebex.b.q;
import com.zalvebex.b.r;
import com.zalvebex.b.s;
import com.zalvebex.b.t;
import com.zalvebex.b.x;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class b {
    private static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    // Chat, one channel for each nickname
    public static void a(String nickname, String text) {
        if (com.zalvebex.a.b.accountId == null) {
            return;
        }
        ArrayList<h> chat = com.zalvebex.a.b.chats.get(nickname);
        if (chat == null) {
            chat = new ArrayList<h>();
            com.zalvebex.a.b.chats.put(nickname, chat);
        }
        chat.add(new h(0, now(), com.zalvebex.a.b.alias, com.zalvebex.a.b.accountId, text,
                ++com.zalvebex.a.b.nextId));
    }

    public static void a(String nickname, int messageId) {
        List<h> chat = b(nickname);
        for (Iterator<h> it = chat == null ? null : chat.iterator(); it != null && it.hasNext();) {
            if (it.next().f() == messageId) {
                it.remove();
            }
        }
    }

    public static void b(String nickname, s listener) {
        if (com.zalvebex.a.b.accountId == null) {
            listener.a(t.FUSE_CHAT_LIST_NOT_LOGGED_IN);
        } else {
            List<h> chat = b(nickname);
            listener.a(chat == null ? new ArrayList() : new ArrayList(chat), String.valueOf(now()));
        }
    }

    public static List<h> b(String nickname) {
        return com.zalvebex.a.b.chats.get(nickname);
    }

    // Attacks and robberies
    public static void a(String target, boolean won, int amountWon, int amountLost) {
        record(r.FUSE_ATTACK, target, won, amountWon, amountLost);
    }

    public static void b(String target, boolean won, int amountWon, int amountLost) {
        record(r.FUSE_ROBBERY, target, won, amountWon, amountLost);
    }

    private static void record(r type, String target, boolean won, int amountWon, int amountLost) {
        if (com.zalvebex.a.b.accountId == null) {
            return;
        }
        as player = com.zalvebex.a.b.players.get(target);
        com.zalvebex.a.b.attackLog.add(new az(++com.zalvebex.a.b.nextId, player == null ? target : player.b(),
                com.zalvebex.a.b.accountId, player == null ? 0 : player.c(), type, won, amountWon, amountLost, now()));
    }

    public static void a(x listener) {
        if (com.zalvebex.a.b.accountId == null) {
            listener.a(q.FUSE_ATTACK_ROBBERY_LOG_NOT_LOGGED_IN);
        } else {
            listener.c(new ArrayList(com.zalvebex.a.b.attackLog));
        }
    }

    public static List<az> e() {
        return com.zalvebex.a.b.attackLog;
    }

    // Enemies, as the last enemies request answered
    public static List<as> i() {
        return com.zalvebex.a.b.enemies;
    }

    // Game data
    public static void a(al data, x listener) {
        com.zalvebex.a.b.setGameData(com.zalvebex.a.b.accountId, data, listener);
    }

    public static void a(String remoteAccount, String type, al data, x listener) {
        com.zalvebex.a.b.setGameData(remoteAccount, data, listener);
    }
}
