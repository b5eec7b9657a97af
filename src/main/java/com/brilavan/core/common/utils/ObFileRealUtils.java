/*
 * Loads a per-project mapping table once and answers lookups against it. The constructor hashes
 * the project id into a nested path, reads that resource through ZipFileUtils, Base64-decodes it
 * and parses each two-field line into either a path mapping (a tag) or a method entry filed under
 * the last tag read. The lookup methods translate paths and method signatures through those two
 * maps, and isExistModule combines a path lookup with an asset listing. One instance is shared
 * through getInstance, so the context of the first call decides which table is loaded.
 */
package com.brilavan.core.common.utils;

import bytes.ByteTransformer;
import decoding.KeyDecoder;
import formatting.BuilderFinisher;
import strings.StringDecoder;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ObFileRealUtils {
	private static final String logTag = StringDecoder.decode(79, new byte[]{});

	/**
	 * Tag to mapped path, filled from every line that is not a method entry; a repeated tag
	 * overwrites the earlier value.
	 */
	HashMap<String, String> mappings;
	/**
	 * Tag to a map of method entry to value; the raw HashMap values are cast back to
	 * HashMap<String, String> on each read.
	 */
	HashMap<String, HashMap> methodMappings;
	/**
	 * Set only when the decoded resource text is non-empty; reported by isObs.
	 */
	private boolean loaded = false;

	private static ObFileRealUtils instance;

	/**
	 * Splits the MD5 string of the input into its first character, its second character and the
	 * rest, joined by the file separator, so a digest beginning "3f9a" yields "3/f/9a..."; the
	 * digest must be at least two characters long.
	 */
	private static String toHashedPath(String str)
	{
		String md5 = MD5Util.encrypt(str);

		return md5.substring(0, 1) + File.separator + md5.substring(1, 2) + File.separator + md5.substring(2);
	}

	private ObFileRealUtils(Context context)
	{
		StringDecoder.decode(87, ByteTransformer.transform(new byte[]{}));
		mappings = new HashMap<String, String>();
		methodMappings = new HashMap<String, HashMap>();

		// This prefixed path is only logged; the resource read below uses the hashed path alone.
		String filePath = StringDecoder.decode(200, new byte[]{}) + toHashedPath(
				AppInfoUtil.get_prjid(context));
		LogUtil.e(logTag, filePath);
		String fileStr = getResourceFileData(toHashedPath(AppInfoUtil.get_prjid(context)), context);
		// An empty resource string decodes to no bytes, which leaves loaded false and both maps
		// empty.
		byte[] bytes = android.util.Base64.decode(fileStr, android.util.Base64.DEFAULT);
		fileStr = new String(bytes);
		if (!TextUtils.isEmpty(fileStr))
		{
			loaded = true;
			InputStream inputStream = new ByteArrayInputStream(fileStr.getBytes(Charset.forName(StringDecoder.decode(233, ByteTransformer.transform(new byte[]{})))));
			BufferedReader bufferedReader =
					new BufferedReader(new InputStreamReader(inputStream, Charset.forName(StringDecoder.decode(139, new byte[]{}))));
			String currentTag = "";
			try {
				// Reading stops once ready() reports no more buffered input; an IOException ends
				// parsing silently and keeps the entries already stored.
				while(bufferedReader.ready())
				{
					String lineStr = bufferedReader.readLine();
					if (TextUtils.isEmpty(lineStr))
					{
						continue;
					}
					// Lines that do not split into exactly two fields are skipped.
					String[] obLines = lineStr.split(StringDecoder.decode(73, new byte[]{}));
					if (obLines != null && obLines.length == 2)
					{
						// method entries belong to the most recently read tag
						if (obLines[0].startsWith(StringDecoder.decode(206, new byte[]{})) && !currentTag.isEmpty())
						{
							HashMap<String, String> mappingMap = null;
							if (!methodMappings.containsKey(currentTag))
							{
								mappingMap = new HashMap<String, String>();
								methodMappings.put(currentTag, mappingMap);
							}
							else
							{
								mappingMap = (HashMap<String, String>)methodMappings.get(currentTag);
							}
							mappingMap.put(obLines[0], obLines[1]);
						}
						else
						{
							// A non-method line starts a new tag; a method-style line read before
							// any tag also lands here and is stored as a tag.
							currentTag = obLines[0].replaceAll(StringDecoder.decode(6, ByteTransformer.transform(new byte[]{})), "");
							mappings.put(currentTag, obLines[1].replaceAll(StringDecoder.decode(80, ByteTransformer.transform(new byte[]{})), ""));
						}
					}
				}
				LogUtil.e(logTag, StringDecoder.decode(19, ByteTransformer.transform(new byte[]{})) + mappings.size());
			} catch (IOException e) {
			}
		}
		else
		{
			LogUtil.e(logTag, StringDecoder.decode(3, ByteTransformer.transform(new byte[]{})));
		}
	}
	

	/**
	 * Exact lookup; an unknown path comes back unchanged rather than empty.
	 */
	public String getMappingPath(String path)
	{
		if (mappings.containsKey(path))
		{
			path = mappings.get(path);
		}
		return path;
	}

	/**
	 * With isParentOnly true this is the exact lookup of the single-argument form. Otherwise it
	 * returns the value of the first key whose first two split segments equal those of the path,
	 * considering only keys and paths that contain the marker strings; HashMap order decides which
	 * key wins when several match, and no match returns the path unchanged.
	 */
	public String getMappingPath(String path, boolean isParentOnly)
	{
		StringBuilder logBuilder = new StringBuilder();
		app.text.TextUtil.appendDecodedText(181, new byte[]{}, logBuilder, path);
		LogUtil.e(KeyDecoder.decode(158, new byte[]{}), BuilderFinisher.finishWithDecodedFlag(21, new byte[]{}, logBuilder, isParentOnly));
		// The do-while(false) only gives the branches a break target.
		do {
			if (!isParentOnly)
			{
				for (Map.Entry<String, String> entry : mappings.entrySet())
				{
					String key = entry.getKey();
					if (!key.contains(StringDecoder.decode(189, new byte[]{})) || !path.contains(StringDecoder.decode(116, new byte[]{})))
					{
						continue;
					}
					LogUtil.e(KeyDecoder.decode(242, new byte[]{}), StringDecoder.decode(22, new byte[]{}) + key);
					String[] pathTmps = path.split(StringDecoder.decode(221, new byte[]{}));
					String[] keyTmps = key.split(StringDecoder.decode(30, new byte[]{}));
					if (pathTmps.length >= 2 && keyTmps.length >= 2 && pathTmps[0].equals(keyTmps[0]) && pathTmps[1].equals(keyTmps[1]))
					{
						path = mappings.get(key);
						break;
					}
				}
			}
			else
			{
				if (mappings.containsKey(path))
				{
					path = mappings.get(path);
					break;
				}
			}
		} while (false);
		
		return path;
	}
	
	/**
	 * Returns the value of the first method entry under the tag whose key contains method as a
	 * substring; empty input, an unknown tag or no hit yields "" rather than the input, unlike
	 * getMappingPath.
	 */
	public String getMethodMappingPath(String path, String method)
	{
		String getPath = "";
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(method))
		{
			return getPath;
		}

		if (!methodMappings.containsKey(path))
		{
			return getPath;
		}

		HashMap<String, String> mappingMap = (HashMap<String, String>)methodMappings.get(path);
		Iterator it = mappingMap.keySet().iterator();
		while(it.hasNext())
		{
			String key = (String)it.next();
			if (key.contains(method))
			{
				getPath = mappingMap.get(key);
				break;
			}
		}
		return getPath;
	}

	/**
	 * Unlike the two-argument form, builds one full signature from method and the split fc_args
	 * and requires an exact key match.
	 */
	public String getMethodMappingPath(String path, String method, String fc_args)
	{
		String getPath = "";
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(method))
		{
			return getPath;
		}

		if (!methodMappings.containsKey(path))
		{
			return getPath;
		}

		HashMap<String, String> mappingMap = (HashMap<String, String>)methodMappings.get(path);
		Iterator it = mappingMap.keySet().iterator();
		StringBuffer checkMethod = new StringBuffer();

		// Exactly two arguments use a fixed template; any other count is assembled argument by
		// argument, with index 0, index 1, the last index and the middle ones each joined
		// differently, and a single argument runs only the index-0 branch.
		if (!TextUtils.isEmpty(fc_args))
		{
			String[] argArray = fc_args.split(KeyDecoder.decode(115, new byte[]{}));
			if (argArray.length == 2)
			{
				StringBuilder argBuilder = new StringBuilder();
				argBuilder.append(KeyDecoder.decode(70, new byte[]{})).append(argArray[0]);
				app.text.TextUtil.appendDecodedText(13, new byte[]{}, argBuilder, method);
				argBuilder.append(StringDecoder.decode(124, new byte[]{})).append(argArray[1]);
				checkMethod.append(BuilderFinisher.finishWithDecoded(176, new byte[]{}, argBuilder));
			}
			else
			{
				for (int i = 0; i < argArray.length; ++i)
				{
					String arg = argArray[i];
					if (i == 0)
					{
						StringBuilder argBuilder = new StringBuilder();
						app.text.TextUtil.appendDecodedText(47, new byte[]{}, argBuilder, arg);
						checkMethod.append(BuilderFinisher.finishWithDecoded(138, new byte[]{}, argBuilder));
					}
					else if (i == 1)
					{
						StringBuilder argBuilder = android.support.v4.media.a_2.i(method);
						app.text.TextUtil.appendDecodedText(63, new byte[]{}, argBuilder, arg);
						checkMethod.append(argBuilder.append(StringDecoder.decode(113, new byte[]{})).toString());
					}
					else if (i == argArray.length -1)
					{
						checkMethod.append(arg).append(KeyDecoder.decode(215, new byte[]{}));
					}
					else
					{
						checkMethod.append(arg).append(StringDecoder.decode(104, new byte[]{}));
					}
				}
			}
		}
		else
		{
			// Without fc_args the signature is built from method alone.
			StringBuilder argBuilder = new StringBuilder();
			app.text.TextUtil.appendDecodedText(102, new byte[]{}, argBuilder, method);
			checkMethod.append(BuilderFinisher.finishWithDecodedSuffix(145, new byte[]{}, argBuilder));
		}

		String argLog = StringDecoder.decode(126, new byte[]{})+ checkMethod;
		LogUtil.e(logTag, argLog);
		// The first key equal to the built signature wins; "" is returned if none matches.
		while(it.hasNext())
		{
			String key = (String)it.next();
			LogUtil.e(logTag, KeyDecoder.decode(248, new byte[]{}) + key);
			if (key.equals(checkMethod.toString()))
			{
				getPath = mappingMap.get(key);
				break;
			}
		}
		return getPath;
	}
	
	/**
	 * Returns true when the path contains the marker and either its rewritten form maps to a
	 * non-empty value that differs from oFileName, or an asset entry name contains oFileName.
	 */
	public boolean isExistModule(Context context, String path)
	{
		boolean isExistModule = false;
		if (path.contains(KeyDecoder.decode(15, new byte[]{})))
		{
			String[] mName = path.split(KeyDecoder.decode(85, new byte[]{}));

			String oFileName = path.replaceAll(KeyDecoder.decode(54, new byte[]{}), KeyDecoder.decode(227, new byte[]{}));
            String getOPath = "";
            // Two segments use the segment-matching lookup; otherwise the first three segments are
            // rejoined and looked up exactly.
            if(mName.length == 2) {
                getOPath = getMappingPath(mName[0] + StringDecoder.decode(30, new byte[]{}) + mName[1], false);
            } else {
                getOPath = getMappingPath(mName[0] + KeyDecoder.decode(10, new byte[]{}) + mName[1] + StringDecoder.decode(218, new byte[]{}) + mName[2], true);
            }

            String getOPathLog = app.text.TextUtil.appendDecodedText(40, new byte[]{}, android.support.v4.media.a_2.i(oFileName), getOPath);
			LogUtil.e(logTag, getOPathLog);
			
			if (!TextUtils.isEmpty(getOPath) && !getOPath.equals(oFileName))
			{
				isExistModule = true;
			}
			else
			{
				// fall back to the asset listing
				AssetManager am = context.getAssets();
				// An IOException from listing leaves the result false; the loop keeps going after
				// a match, and any match sets the result true.
				try {
					String[] files = am.list(KeyDecoder.decode(189, new byte[]{}));
					if (files != null && files.length > 0)
					{
						for (String file : files)
						{
							LogUtil.e(logTag, KeyDecoder.decode(169, new byte[]{}) + file);
							if (file.contains(oFileName))
							{
								isExistModule = true;
							}
						}
					}
				} catch (IOException e) {
				}
			}
		}
		return isExistModule;
	}

	/**
	 * Returns "" for a null context, otherwise whatever ZipFileUtils yields for the path.
	 */
	public static String getResourceFileData(String filePath, Context context)
	{
        if(context==null)
        {
            return "";
        }
        String data = ZipFileUtils.getFileContent(context, filePath);
		return data;
	}
	
	/** The instance for the SDK's application context. */
	public static ObFileRealUtils getInstance()
	{
		return getInstance(com.brilavan.core.kinetic.api.CoreManager.getInstance().getContext());
	}

	/**
	 * Creates the instance on the first call only; later calls return it whatever context they
	 * pass.
	 */
	public static ObFileRealUtils getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ObFileRealUtils(context);
		}
		return instance;
	}

	/**
	 * True only if the constructor decoded a non-empty table.
	 */
	public boolean isObs() {
		return loaded;
	}

}
