/*
 * Fetches a byte array by key from the controller and copies it into a new runtime ByteArray. A
 * null array, or rc.v being false, gives a null result rather than an empty ByteArray.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;
import com.elsarix.extension.firebase.remoteconfig.util.Errors;

public class GetByteArrayFunction implements FREFunction
{

    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREByteArray fre = null;

        try
        {
            RemoteConfigContext rc  = ((RemoteConfigContext) context);
            byte[] data             = null;
            if (rc.v)
            {
                String key  = args[0].getAsString();
                data        = rc.controller().getByteArray( key );
            }
            if (data != null)
            {
                FREByteArray bytes = FREByteArray.newByteArray();
                // Setting length first sizes the native buffer so the put below has room for every
                // byte. For example, 16 bytes of data give a length of 16.
                bytes.setProperty( "length", FREObject.newObject( data.length ) );
                // The buffer from getBytes is only usable between acquire and release, so the copy
                // has to sit between those two calls.
                bytes.acquire();
                bytes.getBytes().put( data );
                bytes.release();
                fre = bytes;
            }
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }

        return fre;
    }

}
