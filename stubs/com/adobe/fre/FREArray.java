// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: only what
// the extensions call.
package com.adobe.fre;

import java.util.Arrays;

/** An ActionScript Array of a fixed length here. */
public class FREArray extends FREObject
{
	private final FREObject[] items;

	private FREArray(int length)
	{
		super(null);
		items = new FREObject[length];
	}

	public static FREArray newArray(int length)
	{
		return new FREArray(length);
	}

	public long getLength()
	{
		return items.length;
	}

	public FREObject getObjectAt(long index)
	{
		return items[(int) index];
	}

	public void setObjectAt(long index, FREObject item)
	{
		items[(int) index] = item;
	}

	@Override
	public String toString()
	{
		return Arrays.toString(items);
	}
}
