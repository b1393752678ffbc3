// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** The kind of an attack/robbery log entry: a() is the code the bridge stores. */
public enum r {
    FUSE_ATTACK(0), FUSE_ROBBERY(1);

    private final int code;

    r(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
