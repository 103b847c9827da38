// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: only what
// the extensions call.
package com.adobe.fre;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One ActionScript value: an int, a Number, a Boolean, a String, or an object with properties.
 * A getter of the wrong type throws, as AIR's does.
 */
public class FREObject
{
	protected final Object value;
	protected final Map<String, FREObject> properties = new LinkedHashMap<String, FREObject>();

	protected FREObject(Object value)
	{
		this.value = value;
	}

	public static FREObject newObject(int value)
	{
		return new FREObject(value);
	}

	public static FREObject newObject(double value)
	{
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException
	{
		return new FREObject(value);
	}

	public static FREObject newObject(String value) throws FREWrongThreadException
	{
		return new FREObject(value);
	}

	/** An instance of the ActionScript class; only "Object", a bag of properties, is needed. */
	public static FREObject newObject(String className, FREObject[] constructorArgs)
	{
		// Only Object is made here. AIR builds any ActionScript class by name, so other names
		// throw only in this stub.
		if (!"Object".equals(className))
			throw new IllegalArgumentException("No such class here: " + className);
		return new FREObject(null);
	}

	public int getAsInt()
	{
		return ((Number) as(Number.class)).intValue();
	}

	public double getAsDouble()
	{
		return ((Number) as(Number.class)).doubleValue();
	}

	public boolean getAsBool()
	{
		return (Boolean) as(Boolean.class);
	}

	public String getAsString()
	{
		return (String) as(String.class);
	}

	/** null for a property that isn't there. */
	public FREObject getProperty(String name)
	{
		return properties.get(name);
	}

	public void setProperty(String name, FREObject property)
	{
		properties.put(name, property);
	}

	private Object as(Class<?> type)
	{
		if (!type.isInstance(value))
			throw new IllegalStateException("Not a " + type.getSimpleName() + ": " + this);
		return value;
	}

	@Override
	public String toString()
	{
		if (value instanceof String)
			return '"' + (String) value + '"';
		if (value instanceof Double && (Double) value == Math.rint((Double) value))
			return String.valueOf(((Double) value).longValue());
		if (value != null || properties.isEmpty())
			return String.valueOf(value);
		return properties.toString();
	}
}
