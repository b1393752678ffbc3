// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.fuseactivities;

import android.app.Activity;

/** The SDK's ad screen; the stand-in has no ads, so it shows nothing. */
public class FuseApiAdBrowser extends Activity {
}
