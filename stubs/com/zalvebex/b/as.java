// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** A player: id, name, level, pending flag (0 for a friend, 1 for a request sent) and whether the user may attack. */
public class as {
    final String id;
    final String name;
    final int level;
    final int pending;
    final boolean attackable;

    public as(String id, String name, int level, int pending, boolean attackable) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.pending = pending;
        this.attackable = attackable;
    }

    public String a() {
        return id;
    }

    public String b() {
        return name;
    }

    public int c() {
        return level;
    }

    public int d() {
        return pending;
    }

    public boolean e() {
        return attackable;
    }
}
