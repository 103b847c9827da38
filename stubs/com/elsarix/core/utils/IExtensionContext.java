// Stand-in for the helper library that the Remote Config extension imports (com.elsarix.core),
// which no registry serves: only what the extension calls.
package com.elsarix.core.utils;

/** A context that sends events to the ActionScript side. */
public interface IExtensionContext
{
	void dispatchEvent(String code, String data);
}
