/*
 * Holds one shared constant field, set to ai.PROD.
 */
package com.zalvebex.a;

import com.zalvebex.b.ai;

public class a {
	public final static ai a = ai.PROD; 
}
