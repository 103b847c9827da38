/*
 * Reports RemoteConfigContext.IMPLEMENTATION to the runtime without using the context's controller
 * or the arguments.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;
import com.elsarix.extension.firebase.remoteconfig.util.Errors;

public class ImplementationFunction implements FREFunction
{
	//	CONSTANTS:
	
	public static String TAG = "ImplementationFunction";

	
	
	////////////////////////////////////////////////////////
	//	FUNCTION CALL
	//
	
	/*
	 * (non-Javadoc)
	 * @see com.adobe.fre.FREFunction#call(com.adobe.fre.FREContext, com.adobe.fre.FREObject[])
	 */
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject fre = null;
		
		try
		{
            // Only the wrong-thread exception from newObject is caught here. Any other runtime
            // exception propagates to the caller instead of reaching Errors.
            fre = FREObject.newObject( RemoteConfigContext.IMPLEMENTATION );
		}
		catch (FREWrongThreadException e)
		{
			Errors.handleException( context, e );
		}
		
		return fre;
	}
	
	
}
