// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

import java.util.ArrayList;

/** The listener for game data, the enemies list and the attack/robbery log. */
public abstract class x {
    /** Game data set: the server's request number. */
    public abstract void c(int id);

    public abstract void a(z error);

    public abstract void a(z error, int id);

    /** Game data of this account. */
    public abstract void a(String accountId, al data);

    public abstract void b(ArrayList enemies);

    public abstract void a(u error);

    public abstract void c(ArrayList log);

    public abstract void a(q error);
}
