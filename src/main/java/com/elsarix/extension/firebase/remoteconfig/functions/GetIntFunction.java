/*
 * Looks up an int by key through the controller and returns it as a runtime int. It returns -1
 * when rc.v is false and null when anything throws.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;
import com.elsarix.extension.firebase.remoteconfig.util.Errors;

public class GetIntFunction implements FREFunction
{

    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject fre = null;

        try
        {
            RemoteConfigContext rc  = ((RemoteConfigContext) context);
            int val                 = -1;
            if (rc.v)
            {
                // The key comes from the first argument. A missing or non-string argument fails
                // here and is passed to the error handler.
                String key  = args[0].getAsString();
                val         = rc.controller().getInt( key );
            }
            fre = FREObject.newObject( val );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }

        return fre;
    }

}
