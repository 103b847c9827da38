/*
 * Always answers true to the runtime, with no platform check. Null is returned only if creating
 * the boolean fails on the wrong thread.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.firebase.remoteconfig.util.Errors;

public class IsSupportedFunction implements FREFunction
{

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
			// The answer does not depend on the context or on args, and both are ignored.
			fre = FREObject.newObject( true );
		}
		catch (FREWrongThreadException e)
		{
			Errors.handleException( context, e );
		}
		
		return fre;
	}
	
	
}
