// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** The result of removing a friend: a() is the code the bridge stores. */
public enum af {
    FUSE_REMOVE_FRIEND_NO_ERROR(0), FUSE_REMOVE_FRIEND_NOT_A_FRIEND(1);

    private final int code;

    af(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
