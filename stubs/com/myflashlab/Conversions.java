// Stand-in for a helper library of the zip extension's maker, which no registry serves: the
// conversions that AirCommand calls, through FREObject.
package com.myflashlab;

import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class Conversions
{
	public static String AirToJava_String(FREObject value)
	{
		return value.getAsString();
	}

	public static boolean AirToJava_Boolean(FREObject value)
	{
		return value.getAsBool();
	}

	public static FREObject JavaToAir_Boolean(boolean value)
	{
		try
		{
			return FREObject.newObject(value);
		}
		catch (FREWrongThreadException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
