// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: only what
// the extensions call.
package com.adobe.fre;

/** Thrown by AIR when an FREObject is made off the thread that called the function. */
public class FREWrongThreadException extends Exception
{
}
