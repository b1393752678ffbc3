// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** The server environment the SDK talks to */
public enum ai {
    PROD;
}
