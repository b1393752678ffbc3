// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** An attack/robbery log entry. */
public class az {
    final int id;
    final String name;
    final String origin;
    final int level;
    final r type;
    final boolean won;
    final int amountWon;
    final int amountLost;
    final int time;

    public az(int id, String name, String origin, int level, r type, boolean won, int amountWon, int amountLost,
            int time) {
        this.id = id;
        this.name = name;
        this.origin = origin;
        this.level = level;
        this.type = type;
        this.won = won;
        this.amountWon = amountWon;
        this.amountLost = amountLost;
        this.time = time;
    }

    public int a() {
        return id;
    }

    public String b() {
        return name;
    }

    public String c() {
        return origin;
    }

    public int d() {
        return level;
    }

    public r e() {
        return type;
    }

    public boolean f() {
        return won;
    }

    public int g() {
        return amountWon;
    }

    public int h() {
        return amountLost;
    }

    public int i() {
        return time;
    }
}
