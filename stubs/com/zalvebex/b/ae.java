// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** The result of rejecting a friend request: a() is the code the bridge stores. */
public enum ae {
    FUSE_REJECT_FRIEND_NO_ERROR(0), FUSE_REJECT_FRIEND_NO_REQUEST(1);

    private final int code;

    ae(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
