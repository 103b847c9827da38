// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: only what
// the extensions call.
package com.adobe.fre;

/** A native function that ActionScript calls by the name getFunctions() maps it under. */
public interface FREFunction
{
	FREObject call(FREContext context, FREObject[] args);
}
