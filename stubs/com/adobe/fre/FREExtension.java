// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: only what
// the extensions call.
package com.adobe.fre;

/** The class AIR loads for an extension. */
public interface FREExtension
{
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
