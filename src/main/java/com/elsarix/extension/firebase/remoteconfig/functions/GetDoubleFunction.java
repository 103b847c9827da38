/*
 * Returns the double stored under a key through the controller, wrapped for the runtime. When rc.v
 * is false the caller gets -1 rather than a lookup result.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;
import com.elsarix.extension.firebase.remoteconfig.util.Errors;

public class GetDoubleFunction implements FREFunction
{

    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject fre = null;

        try
        {
            RemoteConfigContext rc  = ((RemoteConfigContext) context);
            // -1 is only the fallback for the skipped branch. A value read from the controller is
            // passed through unchanged, even if it is -1 itself.
            double val              = -1;
            if (rc.v)
            {
                String key  = args[0].getAsString();
                val         = rc.controller().getDouble( key );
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
