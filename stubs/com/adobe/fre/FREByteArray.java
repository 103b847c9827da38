// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: only what
// the extensions call.
package com.adobe.fre;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * An ActionScript ByteArray. Setting its "length" property sizes it; its bytes are reachable
 * between acquire() and release().
 */
public class FREByteArray extends FREObject
{
	private byte[] bytes = new byte[0];
	private ByteBuffer buffer;

	private FREByteArray()
	{
		super(null);
	}

	public static FREByteArray newByteArray()
	{
		return new FREByteArray();
	}

	@Override
	public void setProperty(String name, FREObject property)
	{
		if ("length".equals(name))
			bytes = Arrays.copyOf(bytes, property.getAsInt());
		else
			super.setProperty(name, property);
	}

	public void acquire()
	{
		buffer = ByteBuffer.wrap(bytes);
	}

	public ByteBuffer getBytes()
	{
		if (buffer == null)
			throw new IllegalStateException("The byte array is not acquired");
		return buffer;
	}

	public void release()
	{
		buffer = null;
	}

	@Override
	public String toString()
	{
		return "ByteArray" + Arrays.toString(bytes);
	}
}
