// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

import java.util.HashMap;
import java.util.Set;

/** Game data: one key/value map per game data type. */
public class al {
    private final HashMap<String, HashMap> types = new HashMap<String, HashMap>();

    public void a(String type, HashMap values) {
        types.put(type, values);
    }

    public Set<String> types() {
        return types.keySet();
    }

    /** The map stored for this type, or null. */
    public HashMap a(String type) {
        return types.get(type);
    }
}
