/*
 * Runs the controller's fetch-and-activate step and returns its boolean to the runtime. When rc.v
 * is false the controller is skipped and false is returned.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;
import com.elsarix.extension.firebase.remoteconfig.util.Errors;

public class FetchAndActivateFunction implements FREFunction
{

    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject fre = null;

        try
        {
            RemoteConfigContext rc  = ((RemoteConfigContext) context);
            boolean success         = false;
            if (rc.v)
            {
                success = rc.controller().fetchAndActivate();
            }
            fre = FREObject.newObject( success );
        }
        catch (Exception e)
        {
            // Any failure, such as a failed cast or a failed object creation, goes to
            // Errors.handleException, and the call then returns null instead of a boolean.
            Errors.handleException( context, e );
        }

        return fre;
    }

}
