/*
 * Parses the first argument as a JSON string and passes the resulting object to the controller,
 * returning the controller's result as a runtime object. Unlike most of the other functions, there
 * is no rc.v check before the controller call.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;
import com.elsarix.extension.firebase.remoteconfig.util.Errors;

import org.json.JSONObject;

public class SetConfigSettingsFunction implements FREFunction
{

    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject fre = null;

        try
        {
            RemoteConfigContext rc  = ((RemoteConfigContext) context);
            String settings         = args[0].getAsString();
            // Malformed JSON makes JSONObject throw. The exception is reported by the catch below
            // and the call returns null.
            JSONObject jsonSettings = new JSONObject( settings );
            fre = FREObject.newObject( rc.controller().setConfigSettings( jsonSettings ) );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }

        return fre;
    }

}
