// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** Why the friends list could not be fetched */
public enum w {
    FUSE_FRIENDS_LIST_NOT_LOGGED_IN;
}
