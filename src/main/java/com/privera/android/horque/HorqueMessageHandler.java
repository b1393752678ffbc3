package com.privera.android.horque;

import android.os.Bundle;

/**
 * A handler for the engine's commands that NativeMessageHandler does not handle itself. It
 * answers true when it took the message.
 */
public interface HorqueMessageHandler {
	boolean handleMessage(Bundle data);
}
