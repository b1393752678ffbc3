// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

import java.util.ArrayList;

/** The session listener: the SDK calls what it learns; each callback does nothing unless overridden. */
public abstract class s {
    public void e() {}

    /** The session started. */
    public void g() {}

    /** The game configuration arrived. */
    public void f() {}

    /** Login failed with this v code. */
    public void a(int error) {}

    /** The server's UTC time in seconds. */
    public void b(int utcTimestamp) {}

    /** An account logged in. */
    public void a(int accountType, String accountId) {}

    /** A notification's action was taken. */
    public void b(String action) {}

    public void a(String status) {}

    public void a(int incentiveId, int amount, String rewardItemId, String rewardItemName) {}

    public void a(String friendId, o error) {}

    public void a(String friendId, af error) {}

    public void a(String friendId, l error) {}

    public void a(String friendId, ae error) {}

    public void a(ArrayList friends) {}

    public void a(w error) {}

    public void a(ArrayList chat, String lastUpdate) {}

    public void a(t error) {}

    public void b(ArrayList friendRequests, String outgoingReturnId) {}

    public void a(aa error) {}

    public void b(int id, String message) {}

    public void b(aa error) {}
}
