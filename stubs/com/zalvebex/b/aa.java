// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** Why the friend requests could not be fetched */
public enum aa {
    FUSE_FRIEND_REQUESTS_NOT_LOGGED_IN;
}
