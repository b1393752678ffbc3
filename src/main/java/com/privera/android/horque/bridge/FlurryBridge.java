/*
 * Connects engine messages to the Flurry library. register creates one handler instance, registers
 * it with HorqueActivity and keeps the activity for the session calls; unregister removes the
 * instance and drops both references. handleMessage claims the Flurry message names it knows,
 * turning event and demographic messages into library calls and answering the offer query. It
 * returns false for any other name.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;
import android.util.Log;

import com.privera.android.horque.HorqueActivity;
import com.privera.android.horque.HorqueMessageHandler;
import com.privera.android.horque.NativeBindings;

import java.util.HashMap;
import java.util.Map;

/**
 * FLURRY
 */
public class FlurryBridge implements HorqueMessageHandler
{
    private static FlurryBridge instance = null;
    private static HorqueActivity activity = null;
    
    /**
     * Must run before startSession or endSession, because both pass the stored activity.
     */
    public static void register(HorqueActivity activity)
    {
        instance = new FlurryBridge();
        FlurryBridge.activity = activity;
        
        HorqueActivity.registerMessageHandler(instance);
    }
    
    /**
     * Стартуем сессию во флурри
     */
    public static void startSession()
    {
        com.flurry.android.f.a(activity, NativeBindings.At(56413));
    }
    
    /**
     * Закрываем сессию флурри
     */
    public static void endSession()
    {
        com.flurry.android.f.a(activity);
    }
    
    /**
     * After this, startSession and endSession pass a null activity until register runs again.
     */
    public static void unregister()
    {
        HorqueActivity.unregisterMessageHandler(instance);
        activity = null;
        instance = null;
    }

    /* (non-Javadoc)
     * @see com.privera.android.horque.HorqueMessageHandler#handleMessage(android.os.Bundle)
     */
    @Override
    public boolean handleMessage(Bundle data)
    {
        boolean isHandled = true;
        String msg = data.getString("what");
        
        if (msg.equals("LOG_FLURRY_EVENT"))
        {
            String eventType = data.getString("arg0");
            String eventParams = data.getString("arg1");
            Map<String, String> params = new HashMap<String, String>();
            // Parameters arrive as "key|value" pieces joined by ';'. For example,
            // "level|3;mode|hard" yields {level=3, mode=hard}. A piece such as "bad" or "a|b|c" is
            // logged and skipped, and a repeated key keeps its last value.
            String[] parts = eventParams.split("[;]");
            for (int i = 0; i < parts.length; i++)
            {
                String[] line = parts[i].split("[|]");
                if (line.length == 2)
                {
                    params.put(line[0], line[1]);
                } else
                {
                    Log.e("Horque", "!!! LOG_FLURRY_EVENT: " + eventType + ", " + eventParams);
                }
            }
            // The event is passed on even when some pieces were skipped.
            com.flurry.android.f.a(eventType, params);
        } else if (msg.equals("UPDATE_FLURRY_DEMOGRAPHICS"))
        {
            boolean isMale = data.getBoolean("arg0");
            int age = data.getInt("arg1");
            String language = data.getString("arg2");
            // The gender flag is passed as a byte: 1 for male, 0 otherwise.
            com.flurry.android.f.a(isMale ? (byte) 1 : (byte) 0);
            com.flurry.android.f.a(age);
            com.flurry.android.f.a(language);
        } else if (msg.equals("IS_FLURRY_OFFER_AVAILABLE"))
        {
            // This branch always answers false, so the engine sees no offer as available.
            NativeBindings.PostNativeResult(false);
        } else if (msg.equals("SHOW_FLURRY_OFFER"))
        {
            //NOP
        } else if (msg.equals("FLURRY_AD_ACCEPTED") || msg.equals("FLURRY_AD_REJECTED") || msg.equals("FLURRY_INSTALLS_REQUEST"))
        {
            //NOP
        } else
        {
            isHandled = false;
        }
        return isHandled;
    }
}
