// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** Listens to an ad; the stand-in shows none, so it is never called. */
public class n {
}
