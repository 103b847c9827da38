/*
 * Turns AIR descriptor objects, which carry type, value, keys and values properties, into Java
 * values. Number, int and uint become Double, while Boolean and String map directly. Array and
 * Object recurse through valueFromValueWithProperties over the values array, building an ArrayList
 * or a HashMap. Any other type throws.
 */
package com.elsarix.extension.firebase.remoteconfig.util;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ObjectTypeUtils
{
	
	public static final String TAG = "ObjectTypeUtils";
	
	
	public static Object valueFromValueWithProperties( FREObject value ) throws Exception 
	{
		Object res = null;
		if (value != null)
		{
			String type = value.getProperty("type").getAsString();
			
			FREArray keysFRE = (FREArray) value.getProperty("keys");
			String[] keys = FREUtils.GetObjectAsArrayOfStrings( keysFRE );
			FREArray values = (FREArray) value.getProperty("values");

			res = getObjectByType(value.getProperty("value"), type, keys, values);
			
		}
		return res;
	}
	
	
	public static Object getObjectByType( FREObject value, String type ) throws Exception
	{
		return getObjectByType(value, type, null, null);
	}
	
	public static Object getObjectByType( FREObject value, String type, String[] keys, FREArray values ) throws Exception
	{
		// A null value returns null before the type is checked, so even an unknown type yields
		// null here.
		if (value == null)
			return null;
		
		// int and uint also come back as Double, for example 3 becomes 3.0.
		if ("Number".equals(type) || "int".equals(type) || "uint".equals(type))
		{
			return value.getAsDouble();
		} 
		else if ("Boolean".equals(type))
		{
			return value.getAsBool();
		}
		else if ("String".equals(type))
		{
			return value.getAsString();
		}
		else if ("Array".equals(type) && values != null)
		{
			ArrayList<Object> arr = new ArrayList<Object>();
			
			for (long i = 0; i < values.getLength(); i++)
			{
				Object itemObj = valueFromValueWithProperties(values.getObjectAt(i));
				// Null items are dropped, so the list can be shorter than the values array.
				if (itemObj != null) arr.add(itemObj);
			}
			
			return arr;
		} 
		else if ("Object".equals(type) && keys != null && values != null)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			
			for (int i = 0; i < keys.length; i++)
			{
				// Keys and values are paired by index. An entry that fails to convert is skipped
				// silently instead of aborting the map.
				try {
					Object itemObj = valueFromValueWithProperties(values.getObjectAt(i));
					if (itemObj != null) map.put( keys[i], itemObj );
				} catch (Exception e) {  }
					
			}
			
			return map;
		}
		
		throw new Exception("Invalid Type");
	}

}
