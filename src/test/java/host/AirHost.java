package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravevel.zipManager.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Map;

/**
 * Does the AIR runtime's part, and no more: starts MainActivity as the app's activity, loads the
 * extension named by -Dextension, and makes each call in the file named by -Dcalls, one JSON array
 * a line (the function's name, then its arguments), printing its result and what it dispatched:
 *     mvn -q test -Dtest=AirHost -Dextension=CLASS -Dcalls=FILE
 * Surefire's default patterns leave it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHost
{
	@Test
	public void run() throws Exception
	{
		PausedExecutorService executor = new PausedExecutorService();
		// Each call's background work waits for runAll(), so it runs in the same order as in the
		// tests.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		FREContext.setActivity(Robolectric.buildActivity(MainActivity.class).setup().get());

		// The class named by -Dextension needs a public no-argument constructor.
		FREExtension extension = (FREExtension) Class.forName(System.getProperty("extension")).getDeclaredConstructor().newInstance();
		extension.initialize();
		FREContext context = extension.createContext("");
		Map<String, FREFunction> functions = context.getFunctions();
		AlertDialog shown = null;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls"))))
		{
			if (line.trim().isEmpty())
				continue;
			JSONArray call = new JSONArray(line);
			Object[] values = new Object[call.length() - 1];
			for (int i = 0; i < values.length; i++)
				values[i] = call.get(i + 1);
			// Events already dispatched are skipped, so each line prints only its own call's
			// events.
			int dispatched = context.statusEvents.size();

			FREObject result = functions.get(call.getString(0)).call(context, arguments(values));
			// Background work first, then the main looper, which receives what that work posts.
			executor.runAll();
			shadowOf(Looper.getMainLooper()).idle();

			System.out.println(line + " -> " + result);
			for (String event : context.statusEvents.subList(dispatched, context.statusEvents.size()))
				System.out.println("    status event: " + event);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The same dialog is printed once, not again under every later line.
			if (dialog != null && dialog != shown && dialog.isShowing())
				System.out.println("    dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
			shown = dialog;
		}
		context.dispose();
		extension.dispose();
	}

	/** A function's arguments, each as toFRE makes it. */
	public static FREObject[] arguments(Object... values) throws Exception
	{
		FREObject[] args = new FREObject[values.length];
		for (int i = 0; i < values.length; i++)
			args[i] = toFRE(values[i]);
		return args;
	}

	/**
	 * A string, number or boolean as such; a JSON object as the typed wrapper that ActionScript
	 * hands objects over in.
	 */
	public static FREObject toFRE(Object json) throws Exception
	{
		// A JSON null becomes a null argument.
		if (json == JSONObject.NULL)
			return null;
		if (json instanceof JSONObject)
			return wrap(json);
		// An Integer is tested before Number, so 3 stays an int while 0.25 becomes a double.
		if (json instanceof Integer)
			return FREObject.newObject((Integer) json);
		if (json instanceof Number)
			return FREObject.newObject(((Number) json).doubleValue());
		if (json instanceof Boolean)
			return FREObject.newObject((Boolean) json);
		// Anything else must be a String. A top-level JSON array makes this cast throw.
		return FREObject.newObject((String) json);
	}

	/** The wrapper's type, value and, for an Array or Object, keys and values wrapped in turn. */
	public static FREObject wrap(Object json) throws Exception
	{
		FREObject wrapper = FREObject.newObject("Object", null);
		if (json instanceof JSONObject || json instanceof JSONArray)
		{
			// An object's values are collected in key order, so values[i] belongs to keys[i].
			JSONArray items = json instanceof JSONArray ? (JSONArray) json : new JSONArray();
			if (json instanceof JSONObject)
			{
				FREArray keys = FREArray.newArray(((JSONObject) json).length());
				Iterator<String> names = ((JSONObject) json).keys();
				for (int i = 0; names.hasNext(); i++)
				{
					String key = names.next();
					keys.setObjectAt(i, FREObject.newObject(key));
					items.put(((JSONObject) json).get(key));
				}
				wrapper.setProperty("keys", keys);
			}
			FREArray values = FREArray.newArray(items.length());
			for (int i = 0; i < items.length(); i++)
				values.setObjectAt(i, wrap(items.get(i)));
			wrapper.setProperty("type", FREObject.newObject(json instanceof JSONObject ? "Object" : "Array"));
			wrapper.setProperty("values", values);
			// A container's own value is an empty Object, and its contents are in "values".
			wrapper.setProperty("value", FREObject.newObject("Object", null));
		}
		else
		{
			// A JSON null inside a container gets type "String" and a null value, as in ["a",
			// null, 2].
			wrapper.setProperty("type", FREObject.newObject(json instanceof Number ? "Number" : json instanceof Boolean ? "Boolean" : "String"));
			wrapper.setProperty("value", toFRE(json));
		}
		return wrapper;
	}
}
