// Stand-in for Firebase Remote Config, which no registry here serves: a small working replacement
// with only what the extension calls. Firebase's back end is a JSON object of parameter names to
// values at the URL in the system property firebase.remoteconfig.url (a file: URL, or a server on
// this machine).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * Activated values win over defaults, and both are kept as text. A key in neither reads as "",
 * false, 0 or no bytes.
 */
public class FirebaseRemoteConfig
{
	private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
	private static final Pattern TRUE = Pattern.compile("1|true|t|yes|y|on", Pattern.CASE_INSENSITIVE);

	private Map<String, String> defaults = new HashMap<String, String>();
	private Map<String, String> activated = new HashMap<String, String>();
	private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
	private long fetchTimeMillis = -1;
	private int lastFetchStatus = 0;

	public static FirebaseRemoteConfig getInstance()
	{
		return instance;
	}

	public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings)
	{
		this.settings = settings;
		return Tasks.forResult(null);
	}

	/** The new defaults replace the old ones, each kept as its text. */
	public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults)
	{
		Map<String, String> texts = new HashMap<String, String>();
		for (Map.Entry<String, Object> entry : defaults.entrySet())
			texts.put(entry.getKey(), String.valueOf(entry.getValue()));
		this.defaults = texts;
		return Tasks.forResult(null);
	}

	/** Looks at activated values and defaults. */
	public synchronized Set<String> getKeysByPrefix(String prefix)
	{
		Set<String> keys = new TreeSet<String>(activated.keySet());
		keys.addAll(defaults.keySet());
		keys.removeIf(key -> !key.startsWith(prefix));
		return keys;
	}

	public synchronized String getString(String key)
	{
		if (activated.containsKey(key))
			return activated.get(key);
		return defaults.containsKey(key) ? defaults.get(key) : "";
	}

	public boolean getBoolean(String key)
	{
		return TRUE.matcher(getString(key)).matches();
	}

	/** A number that doesn't parse reads as 0. */
	public double getDouble(String key)
	{
		try
		{
			return Double.parseDouble(getString(key));
		}
		catch (NumberFormatException e)
		{
			// A value that doesn't parse gives 0 here without trying its default, unlike Firebase,
			// which falls back to the default.
			return 0;
		}
	}

	/** Whole numbers are read as such; "3.0", as ActionScript numbers arrive, reads as 3. */
	public long getLong(String key)
	{
		try
		{
			return Long.parseLong(getString(key));
		}
		catch (NumberFormatException e)
		{
			// Firebase instead reads "3.0" as no whole number, falling back to the default and
			// then 0.
			return (long) getDouble(key);
		}
	}

	public FirebaseRemoteConfigValue getValue(String key)
	{
		return new FirebaseRemoteConfigValue(getString(key));
	}

	public synchronized FirebaseRemoteConfigInfo getInfo()
	{
		return new FirebaseRemoteConfigInfo(fetchTimeMillis, lastFetchStatus, settings);
	}

	/**
	 * Reads the back end's values and activates them. The task's result tells whether they differ
	 * from those active before. Within the minimum fetch interval after the last successful fetch,
	 * nothing is read and the result is false. A back end that can't be read fails the task.
	 */
	public synchronized Task<Boolean> fetchAndActivate()
	{
		long now = System.currentTimeMillis();
		if (fetchTimeMillis >= 0 && now - fetchTimeMillis < settings.getMinimumFetchIntervalInSeconds() * 1000)
			return Tasks.forResult(false);

		try
		{
			URLConnection connection = new URL(System.getProperty("firebase.remoteconfig.url")).openConnection();
			connection.setConnectTimeout((int) settings.getFetchTimeoutInSeconds() * 1000);
			connection.setReadTimeout((int) settings.getFetchTimeoutInSeconds() * 1000);
			JSONObject json;
			try (InputStream in = connection.getInputStream())
			{
				json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
			Map<String, String> fetched = new HashMap<String, String>();
			for (Iterator<String> keys = json.keys(); keys.hasNext(); )
			{
				String key = keys.next();
				fetched.put(key, json.getString(key));
			}
			fetchTimeMillis = now;
			lastFetchStatus = -1;
			boolean changed = !fetched.equals(activated);
			activated = fetched;
			return Tasks.forResult(changed);
		}
		catch (Exception e)
		{
			lastFetchStatus = 1;
			return Tasks.forException(e);
		}
	}
}
