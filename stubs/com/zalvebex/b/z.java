// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** Why game data could not be set or fetched */
public enum z {
    FUSE_GAME_DATA_NOT_LOGGED_IN;
}
