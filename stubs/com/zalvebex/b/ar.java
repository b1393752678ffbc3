// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** A notification: id a(), message, action f() and type i() (1: the action is a link to open). */
public class ar {
    final String id;
    public final String message;
    final String action;
    final int type;
    public boolean showing = false;
    public boolean acted = false;

    public ar(String id, String message, String action, int type) {
        this.id = id;
        this.message = message;
        this.action = action;
        this.type = type;
    }

    public String a() {
        return id;
    }

    public void a(boolean showing) {
        this.showing = showing;
    }

    public void b(boolean acted) {
        this.acted = acted;
    }

    public String f() {
        return action;
    }

    public int i() {
        return type;
    }
}
