// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** The result of accepting a friend request: a() is the code the bridge stores. */
public enum l {
    FUSE_ACCEPT_FRIEND_NO_ERROR(0), FUSE_ACCEPT_FRIEND_NO_REQUEST(1);

    private final int code;

    l(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
