/*
 * Acts as the AIR extension entry point: each createContext call builds a new RemoteConfigContext
 * and publishes it in the static context field, which dispose clears; initialize does nothing.
 */
package com.elsarix.extension.firebase.remoteconfig;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class RemoteConfigExtension implements FREExtension
{

    public static String ID = "com.elsarix.firebase.RemoteConfig";

    /**
     * The most recently created extension context
     */
    public static RemoteConfigContext    context                = null;


    @Override
    public void initialize ()
    {

    }
    

    @Override
    public FREContext createContext( String contextType )
    {
        context = new RemoteConfigContext();
        return context;
    }


    @Override
    public void dispose ()
    {
        context = null;
    }


}
