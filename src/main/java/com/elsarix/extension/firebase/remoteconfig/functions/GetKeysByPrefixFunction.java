/*
 * Collects the controller's keys that match a prefix and copies them, in the set's iteration
 * order, into a runtime array of strings. When rc.v is false the empty set is kept, which gives an
 * empty array rather than null.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;
import com.elsarix.extension.firebase.remoteconfig.util.Errors;

import java.util.HashSet;
import java.util.Set;

public class GetKeysByPrefixFunction implements FREFunction
{

    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREArray fre = null;

        try
        {
            RemoteConfigContext rc  = ((RemoteConfigContext) context);
            // Starting from an empty set lets the sizing and copy loop below run unchanged when
            // the controller is skipped.
            Set<String> val         = new HashSet<>();

            if (rc.v)
            {
                String key  = args[0].getAsString();
                val         = rc.controller().getKeysByPrefix( key );
            }

            fre = FREArray.newArray( val.size() );

            int i = 0;
            for (String key : val)
            {
                fre.setObjectAt( i, FREObject.newObject(key) );
                i++;
            }
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
            // Resets the result so that a partly filled array is never returned after a failure.
            fre = null;
        }

        return fre;
    }

}
