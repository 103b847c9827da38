// Stand-in for the helper library that the Remote Config extension imports (com.elsarix.core),
// which no registry serves: only what the extension calls.
package com.elsarix.core.utils;

import com.adobe.fre.FREArray;

public class FREUtils
{
	/** The items as strings; null for no array. */
	public static String[] GetObjectAsArrayOfStrings(FREArray array)
	{
		if (array == null)
			return null;
		String[] strings = new String[(int) array.getLength()];
		for (int i = 0; i < strings.length; i++)
			strings[i] = array.getObjectAt(i).getAsString();
		return strings;
	}
}
