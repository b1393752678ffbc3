/*
 * Answers one field of one attack/robbery log record. arg0 names the field and arg1 indexes into
 * b.e(); each field name posts one value to the native side.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;
import android.util.Log;

import com.zalvebex.dialog.b;
import com.zalvebex.b.az;
import com.zalvebex.b.r;
import com.privera.android.horque.NativeBindings;

import java.util.List;

class FuseAttackRobberyInfoAction implements BundleHandler {
    final FuseBridge owner;

    FuseAttackRobberyInfoAction(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle message) {
        // Return parameters for attack robbery records
        String param = message.getString("arg0");
        // A missing arg1 reads as 0, which selects the first record.
        int target = message.getInt("arg1");
        List<az> robberyList = b.e();
        // An index at or past the end, or a null list, takes the failure path, which logs and
        // posts false.
        if (robberyList != null && target < robberyList.size()) {
            az record = robberyList.get(target);
            // LEVEL
            if ( param.equals("LEVEL") ) {
                int level = record.d();
                FuseBridge.log("<<< FUSE JAVA >>> level = " + level);
                NativeBindings.PostNativeResult(level);
            }

            // TIME
            if ( param.equals("TIME") ) {
                int time = record.i();
                FuseBridge.log("<<< FUSE JAVA >>> time = " + time);
                NativeBindings.PostNativeResult(time);
            }

            // ATTACK_ID
            if ( param.equals("ATTACK_ID") ) {
                int attackId = record.a();
                FuseBridge.log("<<< FUSE JAVA >>> attackId = " + attackId);
                NativeBindings.PostNativeResult(attackId);
            }
            // NAME
            else if( param.equals("NAME") ) {
                String name = record.b();
                FuseBridge.log("<<< FUSE JAVA >>> name = " + name);
                // A null field is replaced with a marker string, so the native side always
                // receives text.
                name =  (name == null) ? "*** No Name Returned ***" : name;
                NativeBindings.PostNativeResult(name);
            }
            // ORIGIN_ID
            else if( param.equals("ORIGIN_ID") ) {
                String originatingUser = record.c();
                FuseBridge.log("<<< FUSE JAVA >>> originatingUser = " + originatingUser);
                originatingUser = (originatingUser == null) ? "*** No Originating Returned ***" : originatingUser ;
                NativeBindings.PostNativeResult(originatingUser);
            }
            // TYPE
            else if( param.equals("TYPE") ) {
                r eventType = record.e();
                FuseBridge.log("<<< FUSE JAVA >>> eventType = " + eventType);
                // Posts eventType.a() in place of the object itself.
                NativeBindings.PostNativeResult(eventType.a());
            }
            // WAS_WON
            else if( param.equals("WAS_WON") ) {
                // The boolean is converted to 1 or 0 before posting.
                int wasWon = record.f() ? 1 : 0;
                FuseBridge.log("<<< FUSE JAVA >>> wasWon = " + wasWon);
                NativeBindings.PostNativeResult(wasWon);
            }
            // AMOUNT_WON
            else if( param.equals("AMOUNT_WON") ) {
                int amountWon = record.g();
                FuseBridge.log("<<< FUSE JAVA >>> amountWon = " + amountWon);
                NativeBindings.PostNativeResult(amountWon);
            }
            // AMOUNT_LOST
            else if( param.equals("AMOUNT_LOST") ) {
                int amountLost = record.h();
                FuseBridge.log("<<< FUSE JAVA >>> amountLost = " + amountLost);
                NativeBindings.PostNativeResult(amountLost);
            }
        }
        else {
            Log.e("Horque", "<<< FUSE JAVA >>> FUSE_GET_ATTACK_ROBBERY_INFO failed");
            NativeBindings.PostNativeResult(false);
        }
    }

}
