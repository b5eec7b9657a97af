/*
 * Finds class names that start with a package prefix, either in the app's dex files or on a plain
 * class path. getFileNameByPackageName asks getSourcePaths for the base APK path, plus extracted
 * secondary dex files when isVMMultidexCapable reports false, which it decides from system
 * properties and isSpecialRuntime. It then scans each path in its own task on TaskManager and
 * blocks on a latch until all tasks finish. getClassNamesOnClassPath instead walks the class-path
 * directories through collectClassFiles, and jar entries directly.
 */
package com.brilavan.core.common.router.util;

import StringDecoderA.StringDecoder;

import StringDecoderC.ValueFormatter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.brilavan.core.common.task.TaskManager;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *     desc  : 用于获取 dex 中指定包名前缀下的类
 * </pre>
 */
public class ClassUtils {
    /**
     * The folder name is built from decoded text followed by File.separator; getSourcePaths
     * resolves it under the app's data directory.
     */
    private static final String secondaryDexDirName = ValueFormatter.buildWithDecoded(34, new byte[]{},
            new StringBuilder().append(StringDecoder.decode(194, new byte[]{})).append(File.separator));

    static {
        // 解码结果未被使用
        ConfigKeys.StringDecoder.decode(236, new byte[]{});
        StringDecoder.decode(194, new byte[]{});
        ConfigKeys.StringDecoder.decode(107, new byte[]{});
        StringDecoder.decode(79, new byte[]{});
        StringDecoder.decode(12, new byte[]{});
    }

    /**
     * A failure on one path is logged and that path adds nothing, so the returned set may be
     * partial. Errors from getSourcePaths propagate before any task is queued.
     */
    public static Set<String> getFileNameByPackageName(Context context, final String packageName) throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        // Tasks run concurrently and all add to this one set, hence the synchronized wrapper.
        final Set<String> classNames = Collections.synchronizedSet(new HashSet<String>());

        List<String> paths = getSourcePaths(context);
        // One count per path, and each task counts down exactly once in its finally block, so
        // await returns even when scans fail. getSourcePaths always adds the base APK, so the
        // count is at least 1.
        final CountDownLatch classNameLatch = new CountDownLatch(paths.size());
        for (final String path : paths) {
            TaskManager.getInstance().runProxy(new Runnable() {
                @Override
                public void run() {
                    DexFile dexfile = null;
                    try {
                        // Paths with this decoded suffix go through DexFile.loadDex, which writes
                        // to an output path formed by appending decoded text; any other path is
                        // opened directly.
                        if (path.endsWith(ConfigKeys.StringDecoder.decode(157, new byte[]{}))) {
                            String outPath = path + StringDecoder.decode(217, new byte[]{});
                            dexfile = DexFile.loadDex(path, outPath, 0);
                        } else {
                            dexfile = new DexFile(path);
                        }
                        Enumeration<String> dexEntries = dexfile.entries();
                        while (dexEntries.hasMoreElements()) {
                            String className = dexEntries.nextElement();
                            // This is a plain string prefix test, so the prefix "com.a" also
                            // matches "com.ab.Foo".
                            if (className.startsWith(packageName)) {
                                classNames.add(className);
                            }
                        }
                    } catch (Throwable ignore) {
                        // Throwable is caught, so even errors only end this task; the remaining
                        // paths are still scanned.
                        Log.e(StringDecoder.decode(142, new byte[]{}), StringDecoder.decode(127, new byte[]{}), ignore);
                    } finally {
                        if (null != dexfile) {
                            try {
                                dexfile.close();
                            } catch (Throwable ignore) {
                            }
                        }
                        // This runs after the close attempt whatever happened, because skipping it
                        // would leave await blocked forever.
                        classNameLatch.countDown();
                    }
                }
            });
        }

        // InterruptedException from here propagates to the caller while queued tasks keep running.
        classNameLatch.await();

        // The debug log records how many names were found and for which prefix.
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(ConfigKeys.StringDecoder.decode(7, new byte[]{}));
        logBuilder.append(classNames.size());
        ValueFormatter.appendDecodedAndValue(new byte[]{}, 164, logBuilder, packageName);
        String printLog = logBuilder.append(ConfigKeys.StringDecoder.decode(43, KeyPool.ByteStringDecoder.decode(new byte[]{}))).toString();
        Log.d(ConfigKeys.StringDecoder.decode(79, KeyPool.ByteStringDecoder.decode(new byte[]{})), printLog);
        return classNames;
    }


    /**
     * The first entry is always the base APK. Secondary dex files, numbered 2 to N, follow only
     * when the VM lacks native multidex.
     */
    public static List<String> getSourcePaths(Context context) throws PackageManager.NameNotFoundException, IOException {
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        File sourceApk = new File(applicationInfo.sourceDir);

        List<String> sourcePaths = new ArrayList<>();
        sourcePaths.add(applicationInfo.sourceDir); //add the default apk path

        //the prefix of extracted file
        String extractedFilePrefix = ValueFormatter.finishWithDecoded(140, new byte[]{}, new StringBuilder().append(sourceApk.getName()));

        //如果VM已经支持了MultiDex，就不需要从 Secondary Folder 加载
        if (!isVMMultidexCapable()) {
            //the total dex numbers
            int totalDexNumber = context.getSharedPreferences(ConfigKeys.StringDecoder.decode(218, new byte[]{}), Context.MODE_MULTI_PROCESS).getInt(StringDecoder.decode(188, new byte[]{}), 1);
            File dexDir = new File(applicationInfo.dataDir, secondaryDexDirName);

            // Example: a stored count of 3 adds the extracted files numbered 2 and 3, each named
            // from the APK-derived prefix plus its number and a decoded suffix.
            for (int secondaryNumber = 2; secondaryNumber <= totalDexNumber; secondaryNumber++) {
                //for each secondary dex file
                String fileName = ValueFormatter.finishWithDecoded(94, new byte[]{}, new StringBuilder().append(extractedFilePrefix).append(secondaryNumber));
                File extractedFile = new File(dexDir, fileName);
                if (extractedFile.isFile()) {
                    sourcePaths.add(extractedFile.getAbsolutePath());
                } else {
                    // One missing file aborts the whole lookup with an IOException instead of
                    // returning a shorter list.
                    throw new IOException(ValueFormatter.buildWithDecoded(85, new byte[]{}, new StringBuilder().append(ConfigKeys.StringDecoder.decode(13, new byte[]{})).append(extractedFile.getPath())));
                }
            }
        }


        return sourcePaths;
    }

    /**
     * The result stays false unless a branch below proves ART-level support; any exception also
     * leaves it false.
     */
    private static boolean isVMMultidexCapable() {
        boolean isMultidexCapable = false;
        String vmName = ConfigKeys.StringDecoder.decode(127, new byte[]{});
        String versionString = null;
        boolean isArt = false;

        try {
            if (isSpecialRuntime()) {
                versionString = StringDecoder.decode(224, new byte[]{});
                // If the property is absent, Integer.valueOf(null) throws NumberFormatException,
                // and the outer catch turns that into false.
                if (Integer.valueOf(System.getProperty(StringDecoder.decode(74, new byte[]{}))) >= 21) {
                    isArt = true;
                }
            } else {
                versionString = StringDecoder.decode(125, new byte[]{});

                String vmVersion = System.getProperty(StringDecoder.decode(214, new byte[]{}));
                if (vmVersion != null) {
                    // The pattern must supply two numeric groups, major and minor. For example,
                    // 2.1 or 3.0 give true, and 1.6 gives false.
                    Matcher matcher = Pattern.compile(ConfigKeys.StringDecoder.decode(167, new byte[]{})).matcher(vmVersion);
                    if (matcher.matches()) {
                        try {
                            int major = Integer.parseInt(matcher.group(1));
                            int minor = Integer.parseInt(matcher.group(2));
                            isArt = major > 2 || major == 2 && minor >= 1;
                        } catch (NumberFormatException ignore) {
                            //ignore
                        }
                    }
                }
            }

            // This is the only place the flag is set, so an exception thrown earlier skips it.
            isMultidexCapable = isArt;
        } catch (Exception ignore) {
            //ignore
        }

        StringBuilder logBuilder = new StringBuilder();
        app.text.TextUtil.appendDecodedText(21, new byte[]{}, logBuilder, versionString);
        // The log shows which branch's label was used and the result.
        Log.i(vmName, logBuilder.append(isMultidexCapable ? StringDecoder.decode(125, new byte[]{}) : StringDecoder.decode(240, new byte[]{})).toString());
        return isMultidexCapable;
    }

    /**
     * Returns true when the version property, lowercased, contains a decoded marker, or when the
     * name property is non-blank. Any exception yields false.
     */
    private static boolean isSpecialRuntime() {
        boolean isSpecialRuntime = false;
        try {
            String vmName = System.getProperty(StringDecoder.decode(23, new byte[]{}));
            String vmVersion = System.getProperty(ConfigKeys.StringDecoder.decode(34, new byte[]{}));
            if ((vmVersion != null && vmVersion.toLowerCase().contains(ConfigKeys.StringDecoder.decode(184, new byte[]{}))) || (vmName != null && vmName.trim().length() > 0)) {
                isSpecialRuntime = true;
            }
        } catch (Exception ignore) {
            //ignore
        }
        return isSpecialRuntime;
    }

    /**
     * The top-level classes under the package prefix on a plain class path (directories and jars),
     * for runtimes without dex files.
     */
    public static Set<String> getClassNamesOnClassPath(ClassLoader loader, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        // Example: "com.x.y" becomes "com/x/y", the resource path passed to getResources. Each
        // matching root, directory or jar, is visited; other URL protocols are ignored.
        String path = packageName.replace('.', '/');
        Enumeration<java.net.URL> roots = loader.getResources(path);
        while (roots.hasMoreElements()) {
            java.net.URL url = roots.nextElement();
            if ("file".equals(url.getProtocol())) {
                // The URL path is percent-decoded first, so "%20" becomes a space before it is
                // used as a file path.
                collectClassFiles(new File(java.net.URLDecoder.decode(url.getPath(), "UTF-8")), packageName, classNames);
            } else if ("jar".equals(url.getProtocol())) {
                java.util.jar.JarFile jar = ((java.net.JarURLConnection) url.openConnection()).getJarFile();
                Enumeration<java.util.jar.JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // The whole jar is listed, and names are kept by path prefix, which includes
                    // subpackages. Nested classes containing "$" are skipped, and 6 is the length
                    // of ".class", so "com/x/Foo.class" becomes "com.x.Foo".
                    if (name.startsWith(path) && name.endsWith(".class") && !name.contains("$")) {
                        classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return classNames;
    }

    /**
     * Recurses through subdirectories, appending each directory name to the package, so
     * dir/sub/Bar.class under "com.x" becomes "com.x.sub.Bar". A null from listFiles, meaning not
     * a directory or unreadable, ends that branch silently.
     */
    private static void collectClassFiles(File dir, String packageName, Set<String> classNames) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                collectClassFiles(file, packageName + "." + name, classNames);
            } else if (name.endsWith(".class") && !name.contains("$")) {
                classNames.add(packageName + "." + name.substring(0, name.length() - 6));
            }
        }
    }

}
