package com.dravevel.zipManager.lib;

import android.os.AsyncTask;

import java.io.File;

/**
 * Runs one ZipTask at a time. An AsyncTask executes only once, so a fresh ZipTask replaces it
 * after every finish or cancel.
 */
public class Compress
{
	private String _zipFile;
	private ZipTask _zipTask = new ZipTask(this);
	protected Events			_events	= null;

	public static int			READY		= 1;
	public static int			INPROGRESS	= 2;
	protected int				_status		= READY;

	//
	//
	// PUBLIC INTERFACE
	//
	//
	/**
	 * Creates a Compress object
	 */
	public Compress() { }


	/**
	 * zipFile is the zip to write and sourceDir the folder to pack, ending in a separator.
	 * A call while busy only reports onError.
	 */
	public void zip(String zipFile, String sourceDir)
	{
		if (_status == READY)
		{
			this._zipFile = zipFile;
			_zipTask.execute(zipFile, sourceDir);
		}
		else
		{
			_events.onError("zip is already in progress!");
		}
	}

	/**
	 * Called from ZipTask.onPostExecute. It is not reached after a cancel, where onCancelled
	 * resets the status instead.
	 */
	protected void taskFinished()
	{
		this._zipTask = new ZipTask(this);
		this._status = READY;
		this._events.onComplete();
	}


	public void addListener(Events callback)
	{
		this._events = callback;
	}


	/**
	 * Returns false when idle. Stopping a running or pending task returns true and can delete the
	 * partly written zip file.
	 */
	public boolean cancel(boolean removeCorruptedFolders)
	{
		boolean result = false;

		if (this._status == Compress.READY)
		{
			result = false;
		}
		else
		{
			if (this._zipTask.getStatus() == AsyncTask.Status.RUNNING || this._zipTask.getStatus() == AsyncTask.Status.PENDING)
			{
				result = true;
				this._zipTask.cancel(true);
				this._zipTask = null;
				if (removeCorruptedFolders)
				{
					File targetFile = new File(this._zipFile);
					targetFile.delete();
				}
				// assign a new instance of the task for later use
				this._zipTask = new ZipTask(this);
			}
			else
			{
				result = removeCorruptedFolders;
			}
		}

		return result;
	}

}
