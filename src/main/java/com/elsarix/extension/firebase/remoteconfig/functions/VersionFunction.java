/*
 * Returns a fixed version string literal to the runtime, without using the context or its
 * controller.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.firebase.remoteconfig.util.Errors;

public class VersionFunction implements FREFunction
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
			// The value is hard-coded, so it only changes when this literal is edited. A
			// wrong-thread failure while creating it makes the call return null.
			fre = FREObject.newObject( "21.0.1" );
		}
		catch (FREWrongThreadException e)
		{
			Errors.handleException( context, e );
		}
		
		return fre;
	}
	
	
}
