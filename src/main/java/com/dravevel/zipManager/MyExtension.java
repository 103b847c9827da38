/*
 * The extension entry point. createContext stores each new MyContext in the static AS3_CONTEXT,
 * which AirCommand's listener dispatches through, and dispose releases that context and clears the
 * field.
 */
package com.dravevel.zipManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class MyExtension implements FREExtension
{
	@Override
	public void initialize() { }

	@Override
	public FREContext createContext(String contextType) {
		return AS3_CONTEXT = new MyContext();
	}

	@Override
	public void dispose() {
		AS3_CONTEXT.dispose();
		AS3_CONTEXT = null;
	}



	//--------------------------------------
	// PUBLIC VARIABLES
	//--------------------------------------
	public static FREContext AS3_CONTEXT;
}
