/*
 * Loads game data and images from the app's Android assets, or over HTTP from a fixed server root
 * when the file-server flag is on. Text loaders read in chunks through one shared buffer into one
 * shared output stream, convert the bytes to a string and reset the stream afterwards. The JSON
 * helpers wrap that string in org.json objects or pass it to Gson. When a mark.ecp asset exists,
 * asset files ending in .json are unscrambled byte by byte as they are read. creatInstance must
 * run before getInstance returns anything other than null.
 */
package com.pelmebex.sanguo.rawdata.resourceManagerBase;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetsFileLoader
{
	/**
	 * Prefix joined to relative paths in server mode; the Uri-based loaders use the full URI
	 * instead.
	 */
	private static final String FILE_SERVER_ROOT = "http://192.168.0.103:8080/";
	
	private static AssetsFileLoader _instance = null;
	/**
	 * Only read in this class; while it is false, every String-path load goes to the assets.
	 */
	private boolean IsLoadFromFileServer = false;

	private AssetManager _assets = null;
	/**
	 * Shared by every text and HTTP read; 1024 is the most each read call can return.
	 */
	private byte[] _fileBuffer = new byte[1024];
	/**
	 * Collects the chunks of the current read and is reset in each loader's finally block.
	 */
	private ByteArrayOutputStream _os = new ByteArrayOutputStream();
	private Gson _gson;
	private Gson _gson2;
	private Gson _gson3;
	
	/**
	 * Starts true and is cleared by the constructor when mark.ecp cannot be opened.
	 */
	private boolean isEecryptMarkFileExist = true;

	private AssetsFileLoader(AssetManager assets)
	{
		_assets = assets;
		
		//资源中存在mark.ecp时，json文件是加密的
		try
		{
			// Opening succeeds only if the marker exists, and only its presence matters, so the
			// stream is closed straight away.
			InputStream is = _assets.open("mark.ecp");
			if(is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (IOException e)
		{
			isEecryptMarkFileExist = false ;
		}
		
		// All three Gson objects come from the same builder with the same settings: they skip
		// transient and static fields and serialize nulls.
		GsonBuilder builder = new GsonBuilder();
		_gson = builder.excludeFieldsWithModifiers(Modifier.TRANSIENT)
				.excludeFieldsWithModifiers(Modifier.STATIC).serializeNulls()
				.create();
		_gson2 = builder.excludeFieldsWithModifiers(Modifier.TRANSIENT)
				.excludeFieldsWithModifiers(Modifier.STATIC).serializeNulls()
				.create();
		_gson3 = builder.excludeFieldsWithModifiers(Modifier.TRANSIENT)
				.excludeFieldsWithModifiers(Modifier.STATIC).serializeNulls()
				.create();
	}
	
	public static void creatInstance(AssetManager assets)
	{
		// Replaces any earlier instance.
		_instance = new AssetsFileLoader(assets);
	}
	
	public static AssetsFileLoader getInstance()
	{
		// Returns null until creatInstance has run.
		return _instance;
	}
	
	public Gson getGson()
	{
		// Returns the second Gson, which is set up the same way as the one loadFromJsonFile uses.
		return _gson2;
	}
	public Gson getGson3()
	{
		return _gson3;
	}
	
	public JSONObject loadJSONFile(String fileName)
	{
		// A parse failure is printed and gives null.
		JSONObject result = null;
		try
		{
			result = new JSONObject(loadFileToString(fileName));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	public JSONObject loadJSONFile(Uri uri)
	{
		JSONObject result = null;
		try
		{
			// Fetches over HTTP with no listener, so a network failure arrives here as a null
			// string.
			result = new JSONObject(loadFileToStringFromFileServer(uri.toString(),null));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	public JSONArray loadJSONArray(String fileName)
	{
		JSONArray result = null;
		try
		{
			result = new JSONArray(loadFileToString(fileName));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Synchronized, unlike the other loaders, so two callers of this method cannot interleave on
	 * the shared buffer and stream.
	 */
	public synchronized <T> T loadFromJsonFile(Class<T> c, String filepath)
	{
		String jsonStr = loadFileToString(filepath);
		T result = null;
		result = _gson.fromJson(jsonStr, c);
		return result;
	}

	public <T> T loadFromJsonFile(Class<T> c, Uri uri)
	{
		// Always fetches the URI over HTTP, so the decryption step never applies.
		String jsonStr = loadFileToString(uri);
		T result = null;
		result = _gson.fromJson(jsonStr, c);
		return result;
	}

	public Bitmap loadImageFile(String filepath)
	{
		Bitmap bitmap = null;
		if (IsLoadFromFileServer)
		{
			bitmap  = loadImageFileFromFileServer(FILE_SERVER_ROOT + filepath);
		}
		else
		{
			// An open or decode failure is printed and gives null; the finally block closes the
			// stream either way.
			InputStream is = null;
			try
			{
				is = _assets.open(filepath);
				bitmap = BitmapFactory.decodeStream(is);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(is != null)
				{
					try
					{
						is.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}

	public String loadFileToString(Uri uri)
	{
		return loadFileToStringFromFileServer(uri.toString(),null);
	}

	public String loadFileToString(String filepath)
	{
		String jsonStr = null;
		
		// Server mode returns the raw text with no decryption.
		if (IsLoadFromFileServer)
		{
			jsonStr = loadFileToStringFromFileServer(FILE_SERVER_ROOT + filepath,null);
			return jsonStr;
		}
		
		// Decryption applies only to .json files and only when the marker was found; a .txt asset,
		// for example, is read as-is even then.
		boolean isNeedDecrypt = false;
		if(isEecryptMarkFileExist)
		{
			if(filepath.endsWith(".json"))
			{
				isNeedDecrypt = true;
			}
		}
		
		InputStream is = null;
		try
		{
			is = _assets.open(filepath);
			int offset = 0;
			while ((offset = is.read(_fileBuffer)) > 0)
			{
				if(isNeedDecrypt)
				{
					for(int i=0;i<offset;i++)
					{
						// Only the first offset bytes of the buffer are fresh, so each of those is
						// XORed with 200 in place before being copied out.
						_fileBuffer[i] ^= 200;
					}
				}	
				_os.write(_fileBuffer, 0, offset);
			}
			// Decodes the collected bytes with the platform default charset; on a read error
			// jsonStr stays null.
			jsonStr = _os.toString();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(is != null)
				{
					is.close();
				}
				// The reset runs even after a failure, so leftover bytes never reach the next
				// read.
				_os.reset();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		return jsonStr;
	}
	
	
	private Bitmap loadImageFileFromFileServer(String filepath)
	{
		// Any failure, including a malformed URL, is printed and gives null.
		Bitmap bitmap = null;
		try
		{
			URL url = new URL(filepath);
			InputStream is = url.openStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Wraps the throwing variant: on IOException it prints the error, tells the listener if one is
	 * given, and returns null.
	 */
	public String loadFileToStringFromFileServer(String filepath,IHttpConnectExceptionListener exceptionListener)
	{
		String s = null;
		try
		{
			s = loadFileToStringFromFileServer(filepath);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			if(exceptionListener != null)
				exceptionListener.onHttpConnectException(e);
		}
		return s;
	}
	
	public String loadFileToStringFromFileServer(String filepath) throws IOException
	{
		String s = null;
		InputStream is = null;
		try
		{
			URL url = new URL(filepath);
			is = url.openStream();
			int offset = 0;
			while ((offset = is.read(_fileBuffer)) > 0)
			{
				_os.write(_fileBuffer, 0, offset);
			}
			s = _os.toString();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// A malformed URL is an IOException subclass, so it is rethrown by this same path.
			throw e;
		}
		finally
		{
			try
			{
				if(is != null)
				{
					is.close();
				}
				_os.reset();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		return s;
	}
}
