// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** Why the chat list could not be fetched */
public enum t {
    FUSE_CHAT_LIST_NOT_LOGGED_IN;
}
