/*
 * Tests the Remote Config extension through its context's function map, calling each function by
 * name with arguments that AirHost builds. The back end is a JSON file whose URI goes into the
 * system property firebase.remoteconfig.url. fetch() calls fetchAndActivate, then idles the main
 * looper so the task's listener dispatches its single status event, which fetch() returns. Each
 * test gets a new extension and context, and disposes both afterwards. This matters because the
 * activity wrapper is a static singleton: contexts that were not disposed would stay registered as
 * its listeners.
 */
package com.elsarix.extension.firebase.remoteconfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.remoteconfig.util.ObjectTypeUtils;

import host.AirHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigExtensionTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private RemoteConfigExtension extension;
	private RemoteConfigContext context;
	private Map<String, FREFunction> functions;

	@Before
	public void start()
	{
		extension = new RemoteConfigExtension();
		extension.initialize();
		// The cast gives access to the RemoteConfigContext that the tests dispose and check
		// against the wrapper.
		context = (RemoteConfigContext) extension.createContext("");
		functions = context.getFunctions();
	}

	@After
	public void stop()
	{
		// Disposing the context takes it off the shared wrapper's listener lists before the next
		// test registers a new one.
		context.dispose();
		extension.dispose();
	}

	private FREObject call(String name, Object... args) throws Exception
	{
		return functions.get(name).call(context, AirHost.arguments(args));
	}

	/** Points the back end at a file holding the given JSON text. */
	private void backEnd(String json) throws Exception
	{
		// newFile gives a fresh file on each call, so a test can point at several back ends in
		// turn.
		File file = tmp.newFile();
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
		System.setProperty("firebase.remoteconfig.url", file.toURI().toString());
	}

	/** Fetches, runs the task's listener, and gives the status event it dispatched. */
	private String fetch() throws Exception
	{
		// The size before the call is the index the new event will land at.
		int dispatched = context.statusEvents.size();
		// True only says the fetch was started; its outcome arrives through the listener.
		assertTrue(call("fetchAndActivate").getAsBool());
		// Idling runs the completion listener, which is posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(dispatched + 1, context.statusEvents.size());
		return context.statusEvents.get(dispatched);
	}

	private static byte[] bytes(FREObject object)
	{
		FREByteArray array = (FREByteArray) object;
		// The stub's getBytes throws unless acquired, so acquire comes first and release after.
		array.acquire();
		ByteBuffer buffer = array.getBytes();
		// A freshly wrapped buffer sits at position 0, so remaining() is the whole array.
		byte[] bytes = new byte[buffer.remaining()];
		buffer.get(bytes);
		array.release();
		return bytes;
	}

	@Test
	public void reportsSupportVersionAndImplementation() throws Exception
	{
		assertTrue(call("isSupported").getAsBool());
		assertEquals("21.0.1", call("version").getAsString());
		assertEquals("Android", call("implementation").getAsString());
	}

	@Test
	public void setDefaultsGivesTheDefaultsBack() throws Exception
	{
		// setDefaults takes a JSONObject, which AirHost turns into the typed wrapper;
		// setConfigSettings below takes a plain JSON string.
		assertTrue(call("setDefaults", new JSONObject("{\"rc_text\": \"hi\", \"rc_count\": 3, \"rc_ratio\": 0.25, \"rc_on\": true}")).getAsBool());

		assertEquals("hi", call("getString", "rc_text").getAsString());
		assertEquals(3, call("getInt", "rc_count").getAsInt());
		assertEquals(0.25, call("getDouble", "rc_ratio").getAsDouble(), 0);
		assertTrue(call("getBoolean", "rc_on").getAsBool());
		// getByteArray of a string value gives its UTF-8 bytes.
		assertArrayEquals("hi".getBytes(StandardCharsets.UTF_8), bytes(call("getByteArray", "rc_text")));
		FREArray keys = (FREArray) call("getKeysByPrefix", "rc_");
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < keys.getLength(); i++)
			names.add(keys.getObjectAt(i).getAsString());
		// The keys come back in alphabetical order, not in the order the defaults were given.
		assertEquals(Arrays.asList("rc_count", "rc_on", "rc_ratio", "rc_text"), names);
	}

	@Test
	public void gettersOfUnsetKeysGiveEmptyValues() throws Exception
	{
		// An unset key gives an empty or zero value of each type, never null.
		assertEquals("", call("getString", "unset").getAsString());
		assertFalse(call("getBoolean", "unset").getAsBool());
		assertEquals(0, call("getInt", "unset").getAsInt());
		assertEquals(0, call("getDouble", "unset").getAsDouble(), 0);
		assertEquals(0, bytes(call("getByteArray", "unset")).length);
	}

	@Test
	public void setConfigSettingsShowsInGetInfo() throws Exception
	{
		assertTrue(call("setConfigSettings", "{\"fetchTimeoutInSeconds\": 5, \"minimumFetchInterval\": 120}").getAsBool());

		FREObject info = call("getInfo");
		FREObject settings = info.getProperty("settings");
		// getAsDouble is used because the stub accepts it for any Number.
		assertEquals(5, settings.getProperty("fetchTimeoutInSeconds").getAsDouble(), 0);
		assertEquals(120, settings.getProperty("minimumFetchInterval").getAsDouble(), 0);
		assertNotNull(info.getProperty("fetchTimestamp"));
		assertNotNull(info.getProperty("lastFetchStatus"));
	}

	@Test
	public void fetchAndActivateActivatesValuesOverDefaults() throws Exception
	{
		call("setDefaults", new JSONObject("{\"fetched_welcome\": \"default\"}"));
		// With an interval of 0, the fetch below is not held back by an earlier fetch.
		call("setConfigSettings", "{\"minimumFetchInterval\": 0}");
		backEnd("{\"fetched_welcome\": \"from the back end\"}");
		// Taken before the fetch, so fetchTimestamp must be at or after it.
		long before = System.currentTimeMillis();

		// Status 1 means new values were activated; the back-end value then wins over the default.
		assertEquals("firebaseconfig:fetch:complete {\"status\":1}", fetch());

		assertEquals("from the back end", call("getString", "fetched_welcome").getAsString());
		FREObject info = call("getInfo");
		// After a successful fetch, lastFetchStatus reads -1.
		assertEquals(-1, info.getProperty("lastFetchStatus").getAsInt());
		assertTrue(info.getProperty("fetchTimestamp").getAsDouble() >= before);
	}

	@Test
	public void fetchReportsUnchangedTooEarlyAndFailed() throws Exception
	{
		call("setConfigSettings", "{\"minimumFetchInterval\": 0}");
		backEnd("{\"outcome\": \"same\"}");
		fetch();
		// Fetching the same content again gives status 2, since nothing new was activated.
		assertEquals("firebaseconfig:fetch:complete {\"status\":2}", fetch());

		System.setProperty("firebase.remoteconfig.url", new File(tmp.getRoot(), "missing.json").toURI().toString());
		call("setConfigSettings", "{\"minimumFetchInterval\": 3600}");
		// With an interval of 3600 seconds, the fetch completes with status 2 instead of failing
		// on the missing file.
		assertEquals("firebaseconfig:fetch:complete {\"status\":2}", fetch());

		call("setConfigSettings", "{\"minimumFetchInterval\": 0}");
		// With the interval back at 0, the missing file gives error status 0, and lastFetchStatus
		// becomes 1.
		assertEquals("firebaseconfig:fetch:error {\"status\":0}", fetch());
		assertEquals(1, call("getInfo").getProperty("lastFetchStatus").getAsInt());

		// A JSON array where an object is expected fails the same way.
		backEnd("[\"not\", \"an object\"]");
		assertEquals("firebaseconfig:fetch:error {\"status\":0}", fetch());
	}

	@Test
	public void getBooleanIsTrueOnlyForItsWords() throws Exception
	{
		// The true words match without regard to case ("TRUE", "Yes", "On"), but "yess" does not
		// match, and "0" and "false" are false.
		call("setDefaults", new JSONObject(
				"{\"b1\": \"1\", \"b2\": \"TRUE\", \"b3\": \"t\", \"b4\": \"Yes\", \"b5\": \"y\", \"b6\": \"On\", \"f1\": \"0\", \"f2\": \"false\", \"f3\": \"yess\"}"));

		for (String key : new String[] { "b1", "b2", "b3", "b4", "b5", "b6" })
			assertTrue(key, call("getBoolean", key).getAsBool());
		for (String key : new String[] { "f1", "f2", "f3" })
			assertFalse(key, call("getBoolean", key).getAsBool());
	}

	@Test
	public void disposeRemovesTheListenersFromTheWrapper()
	{
		AndroidActivityWrapper wrapper = AndroidActivityWrapper.GetAndroidActivityWrapper();
		// Creating the context registered it as both a result and a state listener.
		assertTrue(wrapper.resultListeners.contains(context));
		assertTrue(wrapper.stateListeners.contains(context));

		context.dispose();

		assertFalse(wrapper.resultListeners.contains(context));
		assertFalse(wrapper.stateListeners.contains(context));
	}

	@Test
	public void objectTypeUtilsDropsNullsLeavesOutFailuresAndRefusesUnknownTypes() throws Exception
	{
		// The JSON null becomes a wrapper whose value is null, and it is left out; the 2 comes
		// back as the Double 2.0.
		assertEquals(Arrays.asList("a", 2.0), ObjectTypeUtils.valueFromValueWithProperties(
				AirHost.wrap(new org.json.JSONArray("[\"a\", null, 2]"))));

		// Value 1 is the wrapper of "failing", the second key. Giving it the type Date makes its
		// conversion fail, and the result map keeps only "kept".
		FREObject object = AirHost.wrap(new JSONObject("{\"kept\": true, \"failing\": 1}"));
		((FREArray) object.getProperty("values")).getObjectAt(1).setProperty("type", FREObject.newObject("Date"));
		Map<String, Object> expected = new HashMap<String, Object>();
		expected.put("kept", true);
		assertEquals(expected, ObjectTypeUtils.valueFromValueWithProperties(object));

		try
		{
			// A type that is not handled throws with the message "Invalid Type".
			ObjectTypeUtils.getObjectByType(FREObject.newObject(1), "Date");
			fail("an unknown type is refused");
		}
		catch (Exception expectedFailure)
		{
			assertEquals("Invalid Type", expectedFailure.getMessage());
		}
	}

	@Test
	public void anErrorPathAnswersNull() throws Exception
	{
		// A missing key, or settings that are not JSON, make the function answer null instead of
		// throwing.
		assertNull(call("getString"));
		assertNull(call("setConfigSettings", "not JSON"));
	}
}
