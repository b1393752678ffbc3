// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** The result of a friend request: a() is the code the bridge stores. */
public enum o {
    FUSE_ADD_FRIEND_NO_ERROR(0), FUSE_ADD_FRIEND_UNKNOWN_PLAYER(1), FUSE_ADD_FRIEND_NOT_LOGGED_IN(2);

    private final int code;

    o(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
