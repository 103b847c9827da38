/*
 * Defines the two fetch event codes and builds their payload: formatForEvent(2) yields
 * {"status":2}, and "{}" is returned only if building the JSON throws.
 */
package com.elsarix.extension.firebase.remoteconfig.events;

import org.json.JSONObject;

public class FirebaseRemoteConfigEvent
{

    public static final String FETCH_COMPLETE = "firebaseconfig:fetch:complete";
    public static final String FETCH_ERROR    = "firebaseconfig:fetch:error";



    public static String formatForEvent( int status )
    {
        try
        {
            JSONObject obj = new JSONObject();
            obj.put("status", status);
            return obj.toString();
        }
        catch (Exception e)
        {
        }
        return "{}";
    }

}
