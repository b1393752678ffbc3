// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** Why the attack/robbery log could not be fetched */
public enum q {
    FUSE_ATTACK_ROBBERY_LOG_NOT_LOGGED_IN;
}
