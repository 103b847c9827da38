/*
 * Converts a runtime object into a string-keyed map and hands it to the controller as default
 * values, returning the controller's boolean result. When rc.v is false both steps are skipped and
 * false is returned.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;
import com.elsarix.extension.firebase.remoteconfig.util.Errors;
import com.elsarix.extension.firebase.remoteconfig.util.ObjectTypeUtils;

import java.util.Map;

public class SetDefaultsFunction implements FREFunction
{

    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject fre = null;

        try
        {
            RemoteConfigContext rc      = ((RemoteConfigContext) context);
            boolean res                 = false;
            if (rc.v)
            {
                // If the converted value is not a Map, the cast throws ClassCastException, which
                // the catch reports, and the result is null. The key and value types are not
                // checked at this point.
                Map<String,Object> defaults = (Map<String, Object>) ObjectTypeUtils.valueFromValueWithProperties( args[0] );
                res                         = rc.controller().setDefaults( defaults );
            }
            fre = FREObject.newObject( res );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }

        return fre;
    }

}
