/*
 * Builds a plain runtime Object from the controller's Remote Config info: the fetch time, the last
 * fetch status, and a nested settings object with the fetch timeout and the minimum fetch
 * interval. Nothing is built when rc.v is false, so the caller then receives null.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;
import com.elsarix.extension.firebase.remoteconfig.util.Errors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;

public class GetInfoFunction implements FREFunction
{

    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject fre = null;

        try
        {
            RemoteConfigContext rc  = ((RemoteConfigContext) context);
            if (rc.v)
            {
                FirebaseRemoteConfigInfo info = rc.controller().getInfo();

                // The nested settings object is filled first so that it can be attached whole as
                // the settings property below.
                FREObject settings = FREObject.newObject( "Object", null );
                // FREObject.newObject has no long overload, so these long second counts are
                // widened to double.
                settings.setProperty( "fetchTimeoutInSeconds", FREObject.newObject( info.getConfigSettings().getFetchTimeoutInSeconds() ) );
                settings.setProperty( "minimumFetchInterval", FREObject.newObject( info.getConfigSettings().getMinimumFetchIntervalInSeconds() ) );

                fre = FREObject.newObject( "Object", null );
                // The millisecond time is a long and is widened to double in the same way, while
                // the fetch status stays an int.
                fre.setProperty( "fetchTimestamp", FREObject.newObject( info.getFetchTimeMillis() ) );
                fre.setProperty( "lastFetchStatus", FREObject.newObject( info.getLastFetchStatus() ) );
                fre.setProperty( "settings", settings );
            }
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }

        return fre;
    }

}
