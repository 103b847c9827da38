// Stand-in for Firebase Remote Config's value, which no registry here serves: only what the
// extension calls.
package com.google.firebase.remoteconfig;

import java.nio.charset.StandardCharsets;

/** One parameter's value, held as text. */
public class FirebaseRemoteConfigValue
{
	private final String text;

	FirebaseRemoteConfigValue(String text)
	{
		this.text = text;
	}

	/** The text's UTF-8 bytes. */
	public byte[] asByteArray()
	{
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
