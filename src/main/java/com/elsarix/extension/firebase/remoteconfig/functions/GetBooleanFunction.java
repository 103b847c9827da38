/*
 * Reads one boolean by key from the controller and wraps it for the runtime caller. When rc.v is
 * false it returns false without touching the controller.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;
import com.elsarix.extension.firebase.remoteconfig.util.Errors;

public class GetBooleanFunction implements FREFunction
{

    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject fre = null;

        try
        {
            RemoteConfigContext rc  = ((RemoteConfigContext) context);
            boolean val             = false;
            if (rc.v)
            {
                // args[0] must hold a string key. A missing or non-string argument throws inside
                // the try, which leads to a null result.
                String key = args[0].getAsString();
                val = rc.controller().getBoolean( key );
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
