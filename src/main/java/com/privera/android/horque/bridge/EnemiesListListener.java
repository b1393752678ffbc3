/*
 * Sets the two load flags for the enemies list and the robbery log; see the flag comment below.
 */
package com.privera.android.horque.bridge;

import android.util.Log;

import java.util.ArrayList;

class EnemiesListListener extends com.zalvebex.b.x {
	// Enemies Variables
	public static boolean enemiesListLoaded = false;
	public static boolean robberyLogLoaded = false;

	// No-Op Methods
	public void c(int id) {
	}
	public void a(com.zalvebex.b.z error, int id) {
	}
	public void a(String accountId, com.zalvebex.b.al data) {
	}
	public void a(com.zalvebex.b.z error) {
	}

	public void b(ArrayList enemiesList) {
		FuseBridge.log("<<< FUSE JAVA >>> enemiesListResult( " + enemiesList + " )");
		// This is set on success and on error alike, so true means a reply arrived, not that it
		// succeeded. Nothing in this class sets either flag back to false.
		enemiesListLoaded = true;
	}

	public void a(com.zalvebex.b.u error) {
		Log.e("Horque", "<<< FUSE JAVA >>> enemiesListError( " + error + " )");
		enemiesListLoaded = true;
	}

	public void c(ArrayList robberyLog) {
		FuseBridge.log("<<< FUSE JAVA >>> attackRobberyLogReceived( " + robberyLog + " )");
		robberyLogLoaded = true;

	}

	public void a(com.zalvebex.b.q error) {
		Log.e("Horque", "<<< FUSE JAVA >>> attackRobberyLogError( " + error + " )");
		robberyLogLoaded = true;
	}
}
