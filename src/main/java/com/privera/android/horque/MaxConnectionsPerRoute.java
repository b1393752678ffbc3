/*
 * Sets the HTTP client's connection limit to 25 per route, the same for every route.
 */
package com.privera.android.horque;

import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;

class MaxConnectionsPerRoute implements ConnPerRoute {
	MaxConnectionsPerRoute(HorqueActivity activity) {
		super();
		mActivity = activity;
	}
	
	final HorqueActivity mActivity;
	
	public int getMaxForRoute(HttpRoute route) {
		return 25;
	}
}
