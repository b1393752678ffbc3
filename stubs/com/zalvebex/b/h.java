// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** A chat message. */
public class h {
    final int level;
    final int time;
    final String name;
    final String origin;
    final String text;
    final int id;

    public h(int level, int time, String name, String origin, String text, int id) {
        this.level = level;
        this.time = time;
        this.name = name;
        this.origin = origin;
        this.text = text;
        this.id = id;
    }

    public int a() {
        return level;
    }

    public int b() {
        return time;
    }

    public String c() {
        return name;
    }

    public String d() {
        return origin;
    }

    public String e() {
        return text;
    }

    public int f() {
        return id;
    }
}
