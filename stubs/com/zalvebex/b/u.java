// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** Why the enemies list could not be fetched */
public enum u {
    FUSE_ENEMIES_LIST_NOT_LOGGED_IN;
}
