/*
 * Returns the string stored under a key through the controller, wrapped for the runtime. When rc.v
 * is false it returns an empty string instead.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;
import com.elsarix.extension.firebase.remoteconfig.util.Errors;

public class GetStringFunction implements FREFunction
{

    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject fre = null;

        try
        {
            RemoteConfigContext rc  = ((RemoteConfigContext) context);
            String val              = "";
            if (rc.v)
            {
                String key  = args[0].getAsString();
                val         = rc.controller().getString( key );
            }
            fre = FREObject.newObject( val );
        }
        catch (Exception e)
        {
            // Failures while reading the key, doing the lookup or wrapping the value are reported
            // through Errors.handleException, and the result stays null.
            Errors.handleException( context, e );
        }

        return fre;
    }

}
