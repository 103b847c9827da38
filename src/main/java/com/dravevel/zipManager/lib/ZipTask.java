package com.dravevel.zipManager.lib;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs every file under params[1] into zip params[0]. Entry names are paths with the params[1]
 * prefix cut off, so params[1] must end in a separator.
 */
class ZipTask extends AsyncTask<String, Integer, String>
{
	private Compress 			_caller = null;
	private int 			_totalFiles;
	private int				_compressedFiles = 0;
	private final int 		BUFFER = 2048;
	private ArrayList<String> _fileList;

	public ZipTask(Compress pCaller)
	{
		super();
		this._caller = pCaller;
	}
	
	/**
	 * _fileList is created here, before doInBackground runs, and released in onPostExecute.
	 */
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		this._caller._status = Compress.INPROGRESS;
		this._caller._events.onStarted();
		this._fileList = new ArrayList<String>();
	}
	
	@Override
	protected String doInBackground(String... params)
	{
		try
		{               
	        // make a list of all files found in the target folder and its subfolders
	        this.addFiles(new File(params[1]).listFiles());
	        // count the total files of the folder to use it as base for our
			// percentage
	        this._totalFiles = this._fileList.size();
	        	        
	        // Progress counts files: with 8 files, the value before the fifth is 50. An empty
	        // folder gives 0/0, which is NaN and casts to 0.
	        BufferedInputStream origin = null;
	        FileOutputStream dest = new FileOutputStream(params[0]);
	        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
	        byte data[] = new byte[BUFFER];

	        for (int i = 0; i < this._fileList.size(); i++)
	        {
				// Cancel is checked per file and per chunk. The zip written so far is closed and
				// left on disk unless Compress.cancel deletes it.
				if (isCancelled())
				{
					out.close();
					return null;
				}
				// update the progress bar here and trigger the publishProgress
				// event
				this.publishProgress((int) (((float) _compressedFiles / (float) _totalFiles) * 100));

				FileInputStream fi = new FileInputStream(this._fileList.get(i));
				origin = new BufferedInputStream(fi, BUFFER);
	            
				// For example, params[1] /a/b/ and file /a/b/c/d.txt give entry c/d.txt.
				ZipEntry entry = new ZipEntry(this._fileList.get(i).substring(params[1].length()));
				out.putNextEntry(entry);
				int count;
				while ((count = origin.read(data, 0, BUFFER)) != -1)
				{
					if (isCancelled())
					{
						origin.close();
						out.close();
						return null;
					}
					out.write(data, 0, count);
				}
				origin.close();
				_compressedFiles++;
	        }
	        
	        // Closing writes the zip's central directory; without it the archive cannot be read.
	        out.close();
			// publish the final progress as the last step before quit
	        this.publishProgress((int) (((float) _compressedFiles / (float) _totalFiles) * 100));
		}
		catch(Exception ex)
		{
			// Runs on the worker thread. onPostExecute still follows and reports onComplete.
			this._caller._events.onError(""+ex);
		}
		
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer... amount)
	{
		super.onProgressUpdate(amount);
		this._caller._events.onProgress(amount[0]);
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		
		//release memory!
		this._fileList.clear();
		this._fileList = null;
		this._caller.taskFinished();
	}
	
	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		// A cancelled task skips onPostExecute, so only the status is reset and no onComplete is
		// sent.
		this._caller._status = Compress.READY;
	}
	
	/**
	 * Flattens the tree into file paths. Folders are not added, so empty folders do not appear in
	 * the archive.
	 */
	private void addFiles(File[] files)
	{
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].isDirectory())
			{
				addFiles(files[i].listFiles());
			}
			else
			{
				this._fileList.add(files[i].getPath());
			}
		}
	}
}
