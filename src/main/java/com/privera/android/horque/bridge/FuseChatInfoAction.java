/*
 * Answers one field of one chat message. arg0 names the field and arg1 indexes into the list that
 * b.b returns for FuseBridge.nickname. The index is the same one used with FuseChatCountAction.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;
import android.util.Log;

import com.zalvebex.dialog.b;
import com.zalvebex.b.h;
import com.privera.android.horque.NativeBindings;

import java.util.List;

class FuseChatInfoAction implements BundleHandler {
    final FuseBridge owner;

    FuseChatInfoAction(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle message) {
        // Return parameters for chats
        String param = message.getString("arg0");
        int target = message.getInt("arg1");
        List<h> chatList = b.b(FuseBridge.nickname);
        // A null list, or an index at or past its size, logs and posts false. A missing arg1 reads
        // as 0.
        if (chatList != null && target < chatList.size()) {
            h jmessage = chatList.get(target);
            // LEVEL
            if ( param.equals("LEVEL") ) {
                int level = jmessage.a();
                FuseBridge.log("<<< FUSE JAVA >>> level = " + level);
                NativeBindings.PostNativeResult(level);
            }

            // TIME
            if ( param.equals("TIME") ) {
                int time = jmessage.b();
                FuseBridge.log("<<< FUSE JAVA >>> time = " + time);
                NativeBindings.PostNativeResult(time);
            }

            // MESSAGE_ID
            if ( param.equals("MESSAGE_ID") ) {
                int messageId = jmessage.f();
                FuseBridge.log("<<< FUSE JAVA >>> messageId = " + messageId);
                NativeBindings.PostNativeResult(messageId);
            }
            // NAME
            else if( param.equals("NAME") ) {
                String name = jmessage.c();
                FuseBridge.log("<<< FUSE JAVA >>> name = " + name);
                // Null strings become marker text, so NAME, ORIGIN_ID and MESSAGE always post a
                // string.
                name =  (name == null) ? "*** No Name Returned ***" : name;
                NativeBindings.PostNativeResult(name);
            }
            // ORIGIN_ID
            else if( param.equals("ORIGIN_ID") ) {
                String originatingUser = jmessage.d();
                FuseBridge.log("<<< FUSE JAVA >>> originatingUser = " + originatingUser);
                originatingUser = (originatingUser == null) ? "*** No Originating Returned ***" : originatingUser ;
                NativeBindings.PostNativeResult(originatingUser);
            }
            // MESSAGE
            else if( param.equals("MESSAGE") ) {
                String text = jmessage.e();
                FuseBridge.log("<<< FUSE JAVA >>> message = " + text);
                text =  (text == null) ? "*** No Message Returned ***" : text;
                NativeBindings.PostNativeResult(text);
            }
        }
        else {
            Log.e("Horque", "<<< FUSE JAVA >>> GET_FUSE_CHAT_INFO failed");
            NativeBindings.PostNativeResult(false);
        }
    }

}
