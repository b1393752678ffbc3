/*
 * Answers one field of one enemy from b.i(), picked by the field name in arg0 and the index in
 * arg1.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;
import android.util.Log;

import com.zalvebex.dialog.b;
import com.zalvebex.b.as;
import com.privera.android.horque.NativeBindings;

import java.util.List;

class FuseEnemyInfoAction implements BundleHandler {
    final FuseBridge owner;

    FuseEnemyInfoAction(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle message) {
        // Return parameters for enemies
        String param = message.getString("arg0");
        int target = message.getInt("arg1");
        List<as> enemies = b.i();
        // A null list, or an index at or past its size, logs and posts false. A missing arg1 reads
        // as 0.
        if (enemies != null && target < enemies.size()) {
            as enemy = enemies.get(target);
            // LEVEL
            if ( param.equals("LEVEL") ) {
                int level = enemy.c();
                FuseBridge.log("<<< FUSE JAVA >>> level = " + level);
                NativeBindings.PostNativeResult(level);
            }
            // ATTACK_STATUS
            if ( param.equals("ATTACK_STATUS") ) {
                boolean canAttack = enemy.e();
                FuseBridge.log("<<< FUSE JAVA >>> canAttack = " + canAttack);
                // Posts a boolean, unlike the int and string results of the other fields.
                NativeBindings.PostNativeResult(canAttack);
            }
            // NAME
            else if( param.equals("NAME") ) {
                String name = enemy.b();
                FuseBridge.log("<<< FUSE JAVA >>> name = " + name);
                // Null names and ids are replaced with marker strings before posting.
                name =  (name == null) ? "*** No Name Returned ***" : name;
                NativeBindings.PostNativeResult(name);
            }
            // ID
            else if( param.equals("ID") ) {
                String id = enemy.a();
                FuseBridge.log("<<< FUSE JAVA >>> id = " + id);
                id = (id == null) ? "*** No Id Returned ***" : id;
                NativeBindings.PostNativeResult(id);
            }
        }
        else {
            Log.e("Horque", "<<< FUSE JAVA >>> GET_FUSE_ENEMY_INFO failed");
            NativeBindings.PostNativeResult(false);
        }
    }

}
