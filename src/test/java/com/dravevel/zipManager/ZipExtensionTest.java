/*
 * Drives the zip extension the way the AIR runtime would. Each test builds MyExtension, takes its
 * one "command" function, and calls it with the job name first. It then checks files on disk and
 * the status events the context recorded, which are kept as "code level" strings, so a code with
 * an empty level ends in a space. AsyncTask work is held on a paused executor until finish() runs
 * it. Any call made before finish() therefore meets a job that has started but not yet run, and
 * this is how the cancel and busy tests catch a job in flight.
 */
package com.dravevel.zipManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import host.AirHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipExtensionTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Holds every task's background work until runAll(), so each test chooses when a job actually
	 * runs.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();
	private MyExtension extension;
	private FREContext context;
	private FREFunction command;

	@Before
	public void start()
	{
		// Set before any job starts, so no task's work can run at once on a real executor.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		// FREContext hands this static activity to every context; the demo dialog test needs it to
		// be a started activity.
		FREContext.setActivity(Robolectric.buildActivity(MainActivity.class).setup().get());
		extension = new MyExtension();
		extension.initialize();
		context = extension.createContext("");
		command = context.getFunctions().get("command");
	}

	private FREObject command(Object... args) throws Exception
	{
		return command.call(context, AirHost.arguments(args));
	}

	/**
	 * Background work goes first, then the main looper is idled, so whatever the tasks posted back
	 * to the main thread is dispatched before the asserts.
	 */
	private void finish()
	{
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static File write(File file, String text) throws Exception
	{
		// Making the parents first lets a nested path such as sub/deep/b.txt be written in one
		// call.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** A zip of the given entry names, each holding its own name as text. */
	private File zipOf(String... names) throws Exception
	{
		// Every call writes the same in.zip, so each call replaces the zip made by the one before.
		File zip = new File(tmp.getRoot(), "in.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
		{
			for (String name : names)
			{
				out.putNextEntry(new ZipEntry(name));
				out.write(name.getBytes(StandardCharsets.UTF_8));
			}
		}
		return zip;
	}

	@Test
	public void zipPacksEveryFileWithRelativePaths() throws Exception
	{
		File source = tmp.newFolder("source");
		write(new File(source, "a.txt"), "A");
		write(new File(source, "sub/deep/b.txt"), "B");
		File zip = new File(tmp.getRoot(), "out.zip");

		command("zip", zip.getPath(), source.getPath());
		finish();

		List<String> names = new ArrayList<String>();
		try (ZipFile zipFile = new ZipFile(zip))
		{
			for (ZipEntry entry : Collections.list(zipFile.entries()))
				names.add(entry.getName());
		}
		Collections.sort(names);
		assertEquals(Arrays.asList("a.txt", "sub/deep/b.txt"), names);
		// For two files, the expected sequence is start, progress 0, 50 and 100, then completed.
		assertEquals(Arrays.asList("onStart ", "onProgress 0", "onProgress 50", "onProgress 100", "onCompleted "), context.statusEvents);
	}

	@Test
	public void unzipExtractsEveryEntryMakingFolders() throws Exception
	{
		File target = new File(tmp.getRoot(), "target");

		// The target folder does not exist yet, so the unzip has to create it.
		command("unzip", zipOf("a.txt", "sub/deep/b.txt").getPath(), target.getPath());
		finish();

		assertEquals("a.txt", read(new File(target, "a.txt")));
		assertEquals("sub/deep/b.txt", read(new File(target, "sub/deep/b.txt")));
		assertEquals(Arrays.asList("onStart ", "onProgress 0", "onProgress 50", "onProgress 100", "onCompleted "), context.statusEvents);
	}

	@Test
	public void unzipMakesParentFoldersThatNoFolderEntryMade() throws Exception
	{
		File target = new File(tmp.getRoot(), "target");

		// "a/" is a folder entry, but "b/c.txt" has no entry for b, so the unzip must make b
		// itself.
		command("unzip", zipOf("a/", "b/c.txt").getPath(), target.getPath());
		finish();

		assertEquals("b/c.txt", read(new File(target, "b/c.txt")));
		assertEquals(Arrays.asList("onStart ", "onProgress 0", "onProgress 50", "onProgress 100", "onCompleted "), context.statusEvents);
	}

	@Test
	public void cancelBeforeAnyJobFindsNothingToCancel() throws Exception
	{
		// With no job started, each cancel answers false.
		assertFalse(command("cancelZipping", true).getAsBool());
		assertFalse(command("cancelUnzipping", true).getAsBool());
	}

	@Test
	public void cancelZippingStopsTheZipAndDeletesItsFile() throws Exception
	{
		// The file exists with content beforehand, so its absence afterwards shows that the cancel
		// deleted it.
		File zip = write(new File(tmp.getRoot(), "partly.zip"), "partly written");

		command("zip", zip.getPath(), tmp.newFolder("source").getPath());
		// The cancel lands after the job has started but before finish() lets it run; true means a
		// job was found.
		assertTrue(command("cancelZipping", true).getAsBool());
		finish();

		assertFalse(zip.exists());
		// Only the start event is left: a cancelled job reports no progress and no completion.
		assertEquals(Arrays.asList("onStart "), context.statusEvents);
		assertFalse(command("cancelZipping", true).getAsBool());
	}

	@Test
	public void cancelUnzippingStopsTheUnzipAndDeletesItsFolder() throws Exception
	{
		File target = new File(tmp.getRoot(), "target");
		// The target already holds a file, so the assert below shows that the cancel removes the
		// whole folder, not just what the job wrote.
		write(new File(target, "old.txt"), "old");

		command("unzip", zipOf("a.txt").getPath(), target.getPath());
		assertTrue(command("cancelUnzipping", true).getAsBool());
		finish();

		assertFalse(target.exists());
		assertEquals(Arrays.asList("onStart "), context.statusEvents);
		assertFalse(command("cancelUnzipping", true).getAsBool());
	}

	@Test
	public void isTestVersionShowsTheDemoDialogOverTheActivity() throws Exception
	{
		command("isTestVersion");

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("DEMO ANE!", shadowOf(dialog).getTitle());
		// The message is built from AirCommand.ANE_NAME, so it follows any change to that
		// constant.
		assertEquals("The library '" + AirCommand.ANE_NAME + "' is not registered!", shadowOf(dialog).getMessage());
	}

	@Test
	public void disposeDropsTheContext()
	{
		extension.dispose();

		assertNull(MyExtension.AS3_CONTEXT);
	}

	@Test
	public void unzipRefusesAnEntryLeadingOutsideTheTarget() throws Exception
	{
		File target = new File(tmp.getRoot(), "target");

		// "../outside.txt" resolves to tmp's root, one level above the target.
		command("unzip", zipOf("../outside.txt").getPath(), target.getPath());
		finish();

		assertFalse(new File(tmp.getRoot(), "outside.txt").exists());
		List<String> events = context.statusEvents;
		assertTrue(events.contains("onError java.lang.Exception: Invalid zip entry: ../outside.txt"));
		// The error does not end the job early: completion is still the last event.
		assertEquals("onCompleted ", events.get(events.size() - 1));
	}

	@Test
	public void aSecondCallWhileBusyIsRefusedAndLeftAlone() throws Exception
	{
		File source = tmp.newFolder("source");
		command("zip", new File(tmp.getRoot(), "one.zip").getPath(), source.getPath());
		command("zip", new File(tmp.getRoot(), "two.zip").getPath(), source.getPath());
		// The refusal is dispatched during the call itself, before finish(), and the first job
		// stays queued.
		assertEquals(Arrays.asList("onStart ", "onError zip is already in progress!"), context.statusEvents);

		File first = write(new File(tmp.getRoot(), "first/old.txt"), "old").getParentFile();
		File refused = write(new File(tmp.getRoot(), "refused/kept.txt"), "kept").getParentFile();
		command("unzip", zipOf("a.txt").getPath(), first.getPath());
		command("unzip", zipOf("a.txt").getPath(), refused.getPath());
		// contains() is used because the list still holds the events of the zip calls above.
		assertTrue(context.statusEvents.contains("onError unzip is already in progress!"));
		// The cancel reaches the first unzip, which deletes its folder, while the refused call's
		// folder keeps its file.
		assertTrue(command("cancelUnzipping", true).getAsBool());

		assertTrue(new File(refused, "kept.txt").exists());
		assertFalse(first.exists());
	}

	@Test
	public void aMissingInputEndsInErrorThenCompleted() throws Exception
	{
		command("zip", new File(tmp.getRoot(), "out.zip").getPath(), new File(tmp.getRoot(), "missing").getPath());
		finish();
		command("unzip", new File(tmp.getRoot(), "missing.zip").getPath(), new File(tmp.getRoot(), "target").getPath());
		finish();

		List<String> codes = new ArrayList<String>();
		for (String event : context.statusEvents)
			codes.add(event.split(" ")[0]);
		// Each failing job still runs start, error, completed, in that order.
		assertEquals(Arrays.asList("onStart", "onError", "onCompleted", "onStart", "onError", "onCompleted"), codes);
	}
}
