/*
 * Singleton that turns string values from dynamic layout descriptions into Android values (colors,
 * pixel dimensions, strings, gradients, image resources and reflected int constants) and inflates
 * views through ViewInflater. Two key-to-AttributeType tables and a string table read from an XML
 * asset are held behind SoftReferences and rebuilt on demand once the garbage collector clears
 * them. initWithPath or initDensity must run first, because they store the Context that
 * loadStringsFromXml, inflateView, loadImageResource, getReflectedIntField and the dp branch of
 * parseDimension rely on. Color and string resource fallbacks use SdkController's context instead.
 * Most failures are logged and turned into null, -1, 0 or a default value rather than thrown.
 */
package com.mbridge.msdk.dycreator.engine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mbridge.msdk.dycreator.baseview.GradientOrientationUtils;
import com.mbridge.msdk.dycreator.utils.AttributeAliasMap;
import com.mbridge.msdk.dycreator.utils.DebugUtils;
import com.mbridge.msdk.dycreator.utils.DensityUtils;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.ResourceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import stringcodec.StringDecoder;
import textcodec.TextDecoder;

public class DynamicResourceManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly built object.
     */
    private static volatile DynamicResourceManager instance;
    /**
     * Soft, so the table can be dropped under memory pressure; getAttrTypeMap rebuilds identical
     * content when get() returns null.
     */
    private SoftReference<HashMap<String, AttributeType>> attrTypeCache;
    /**
     * Filled lazily by resolveString from loadStringsFromXml; separate from the table that the
     * init methods store in AttributeAliasMap.strings.
     */
    private SoftReference<HashMap<String, String>> stringCache;
    private SoftReference<HashMap<String, AttributeType>> styleTypeCache;
    /**
     * Null until initWithPath or initDensity succeeds; every method that reads it either checks
     * for null or lets the exception reach its own catch or its caller.
     */
    private Context context;
    /**
     * Chosen from the display height in pixels by initWithPath and initDensity, with a separate
     * value for debug builds when the display is tall.
     */
    private String resourceDir;
    /**
     * Set only by initWithPath: the app's files directory in debug builds, otherwise the path the
     * caller passes.
     */
    private String resourcePath;

    private DynamicResourceManager() {
    }

    /**
     * The unlocked check keeps the common path lock-free; the second check inside the lock stops
     * two threads that both saw null from creating two instances.
     */
    public static DynamicResourceManager getInstance() {
        if (instance == null) {
            synchronized (DynamicResourceManager.class) {
                if (instance == null) {
                    instance = new DynamicResourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the attribute table only when it was never built or has been collected, then returns
     * the live map, so callers share one instance and changes they make persist until the next
     * rebuild. Two of the constants are stored under two different keys each, so lookups by either
     * key give the same AttributeType.
     */
    public HashMap getAttrTypeMap() {
        SoftReference<HashMap<String, AttributeType>> softReference = this.attrTypeCache;
        // Both cases lead to a rebuild: no reference yet, or a reference whose map the collector
        // has cleared.
        if ((softReference == null) || (softReference.get() == null)) {
            HashMap<String, AttributeType> localHashMap = new HashMap<>(45);
            AttributeType attributeType1 = AttributeType.b;
            localHashMap.put(TextDecoder.decode(24, new byte[0]), attributeType1);
            AttributeType attributeType2 = AttributeType.c;
            localHashMap.put(StringDecoder.decode(185, new byte[0]), attributeType2);
            AttributeType attributeType3 = AttributeType.d;
            localHashMap.put(StringDecoder.decode(118, new byte[0]), attributeType3);
            AttributeType attributeType4 = AttributeType.e_4;
            localHashMap.put(TextDecoder.decode(252, new byte[0]), attributeType4);
            AttributeType attributeType5 = AttributeType.f;
            localHashMap.put(StringDecoder.decode(154, new byte[0]), attributeType5);
            AttributeType attributeType6 = AttributeType.l;
            localHashMap.put(StringDecoder.decode(231, new byte[0]), attributeType6);
            AttributeType attributeType7 = AttributeType.m;
            localHashMap.put(StringDecoder.decode(56, new byte[0]), attributeType7);
            AttributeType attributeType8 = AttributeType.q;
            localHashMap.put(TextDecoder.decode(69, new byte[0]), attributeType8);
            AttributeType attributeType9 = AttributeType.r;
            localHashMap.put(StringDecoder.decode(149, new byte[0]), attributeType9);
            AttributeType attributeType10 = AttributeType.s;
            localHashMap.put(TextDecoder.decode(222, new byte[0]), attributeType10);
            AttributeType attributeType11 = AttributeType.x;
            localHashMap.put(StringDecoder.decode(33, new byte[0]), attributeType11);
            AttributeType attributeType12 = AttributeType.W;
            localHashMap.put(TextDecoder.decode(197, new byte[0]), attributeType12);
            AttributeType attributeType13 = AttributeType.U;
            localHashMap.put(StringDecoder.decode(119, new byte[0]), attributeType13);
            AttributeType attributeType14 = AttributeType.a;
            localHashMap.put(TextDecoder.decode(165, new byte[0]), attributeType14);
            AttributeType attributeType15 = AttributeType.g;
            localHashMap.put(TextDecoder.decode(121, new byte[0]), attributeType15);
            AttributeType attributeType16 = AttributeType.h;
            localHashMap.put(TextDecoder.decode(87, new byte[0]), attributeType16);
            AttributeType attributeType17 = AttributeType.j;
            localHashMap.put(StringDecoder.decode(31, new byte[0]), attributeType17);
            AttributeType attributeType18 = AttributeType.i;
            localHashMap.put(TextDecoder.decode(154, new byte[0]), attributeType18);
            AttributeType attributeType19 = AttributeType.k;
            localHashMap.put(StringDecoder.decode(17, new byte[0]), attributeType19);
            AttributeType attributeType20 = AttributeType.Q;
            localHashMap.put(StringDecoder.decode(21, new byte[0]), attributeType20);
            AttributeType attributeType21 = AttributeType.n;
            localHashMap.put(TextDecoder.decode(106, new byte[0]), attributeType21);
            AttributeType attributeType22 = AttributeType.o;
            localHashMap.put(TextDecoder.decode(28, new byte[0]), attributeType22);
            // Second keys that map to constants already stored above, making both spellings
            // resolve to one type.
            localHashMap.put(TextDecoder.decode(14, new byte[0]), attributeType6);
            localHashMap.put(TextDecoder.decode(12, new byte[0]), attributeType7);
            AttributeType attributeType = AttributeType.u;
            localHashMap.put(StringDecoder.decode(148, new byte[0]), attributeType);
            AttributeType attributeType1_6 = AttributeType.v;
            localHashMap.put(TextDecoder.decode(209, new byte[0]), attributeType1_6);
            AttributeType attributeType2_6 = AttributeType.t;
            localHashMap.put(StringDecoder.decode(214, new byte[0]), attributeType2_6);
            AttributeType attributeType3_6 = AttributeType.w;
            localHashMap.put(TextDecoder.decode(68, new byte[0]), attributeType3_6);
            AttributeType attributeType4_6 = AttributeType.d0;
            localHashMap.put(StringDecoder.decode(5, new byte[0]), attributeType4_6);
            AttributeType attributeType5_6 = AttributeType.c0;
            localHashMap.put(TextDecoder.decode(47, new byte[0]), attributeType5_6);
            AttributeType attributeType6_6 = AttributeType.f0;
            localHashMap.put(TextDecoder.decode(31, new byte[0]), attributeType6_6);
            AttributeType attributeType7_6 = AttributeType.g0;
            localHashMap.put(TextDecoder.decode(231, new byte[0]), attributeType7_6);
            AttributeType attributeType8_6 = AttributeType.e0;
            localHashMap.put(StringDecoder.decode(67, new byte[0]), attributeType8_6);
            AttributeType attributeType9_6 = AttributeType.y;
            localHashMap.put(StringDecoder.decode(163, new byte[0]), attributeType9_6);

            // Entries were put in order, so if two keys compare equal the later put replaced the
            // earlier value.
            this.attrTypeCache = new SoftReference<>(localHashMap);
        }
        return this.attrTypeCache.get();
    }

    /**
     * Same lazy, soft-cached pattern as getAttrTypeMap, for style keys; one constant is stored
     * under two keys. Puts run in order, so any key that repeats keeps only its last value.
     */
    public HashMap<String, AttributeType> getStyleTypeMap() {
        SoftReference<HashMap<String, AttributeType>> mapSoftReference = this.styleTypeCache;
        if (mapSoftReference == null || mapSoftReference.get() == null) {
            HashMap<String, AttributeType> localHashMap = new HashMap(55);
            AttributeType attributeType1 = AttributeType.a;
            localHashMap.put(TextDecoder.decode(54, new byte[0]), attributeType1);
            AttributeType attributeType2 = AttributeType.G;
            localHashMap.put(StringDecoder.decode(89, new byte[0]), attributeType2);
            AttributeType attributeType3 = AttributeType.H;
            localHashMap.put(TextDecoder.decode(181, new byte[0]), attributeType3);
            AttributeType attributeType4 = AttributeType.I_3;
            localHashMap.put(TextDecoder.decode(70, new byte[0]), attributeType4);
            AttributeType attributeType5 = AttributeType.K;
            localHashMap.put(StringDecoder.decode(102, new byte[0]), attributeType5);
            AttributeType attributeType6 = AttributeType.J;
            localHashMap.put(TextDecoder.decode(138, new byte[0]), attributeType6);
            AttributeType attributeType7 = AttributeType.a0;
            localHashMap.put(StringDecoder.decode(150, new byte[0]), attributeType7);
            AttributeType attributeType8 = AttributeType.b0;
            localHashMap.put(TextDecoder.decode(141, new byte[0]), attributeType8);
            AttributeType attributeType9 = AttributeType.L;
            localHashMap.put(StringDecoder.decode(220, new byte[0]), attributeType9);
            AttributeType attributeType10 = AttributeType.M;
            localHashMap.put(StringDecoder.decode(75, new byte[0]), attributeType10);
            AttributeType attributeType11 = AttributeType.N;
            localHashMap.put(StringDecoder.decode(65, new byte[0]), attributeType11);
            AttributeType attributeType12 = AttributeType.O;
            localHashMap.put(TextDecoder.decode(136, new byte[0]), attributeType12);
            AttributeType attributeType13 = AttributeType.P;
            localHashMap.put(TextDecoder.decode(151, new byte[0]), attributeType13);
            AttributeType attributeType14 = AttributeType.Q;
            localHashMap.put(TextDecoder.decode(132, new byte[0]), attributeType14);
            AttributeType attributeType15 = AttributeType.R;
            localHashMap.put(TextDecoder.decode(153, new byte[0]), attributeType15);
            AttributeType attributeType16 = AttributeType.S;
            localHashMap.put(StringDecoder.decode(123, new byte[0]), attributeType16);
            AttributeType attributeType17 = AttributeType.b;
            localHashMap.put(StringDecoder.decode(189, new byte[0]), attributeType17);
            AttributeType attributeType18 = AttributeType.c;
            localHashMap.put(StringDecoder.decode(115, new byte[0]), attributeType18);
            AttributeType attributeType19 = AttributeType.g;
            localHashMap.put(StringDecoder.decode(211, new byte[0]), attributeType19);
            AttributeType attributeType20 = AttributeType.e0;
            localHashMap.put(TextDecoder.decode(211, new byte[0]), attributeType20);
            AttributeType attributeType21 = AttributeType.W;
            localHashMap.put(StringDecoder.decode(164, new byte[0]), attributeType21);
            AttributeType attributeType22 = AttributeType.T;
            localHashMap.put(TextDecoder.decode(159, new byte[0]), attributeType22);
            AttributeType attributeType23 = AttributeType.U;
            localHashMap.put(StringDecoder.decode(108, new byte[0]), attributeType23);
            AttributeType attributeType24 = AttributeType.d;
            localHashMap.put(TextDecoder.decode(234, new byte[0]), attributeType24);
            AttributeType attributeType = AttributeType.V;
            localHashMap.put(StringDecoder.decode(158, new byte[0]), attributeType);
            AttributeType attributeType27 = AttributeType.E;
            localHashMap.put(StringDecoder.decode(77, new byte[0]), attributeType27);
            AttributeType attributeType28 = AttributeType.F;
            localHashMap.put(TextDecoder.decode(168, new byte[0]), attributeType28);
            localHashMap.put(StringDecoder.decode(110, new byte[0]), attributeType14);
            AttributeType attributeType33 = AttributeType.o;
            localHashMap.put(StringDecoder.decode(211, new byte[0]), attributeType33);
            AttributeType attributeType34 = AttributeType.X;
            localHashMap.put(StringDecoder.decode(136, new byte[0]), attributeType34);
            AttributeType attributeType35 = AttributeType.Y;
            localHashMap.put(StringDecoder.decode(30, new byte[0]), attributeType35);
            AttributeType attributeType3_5 = AttributeType.r;
            localHashMap.put(TextDecoder.decode(118, new byte[0]), attributeType3_5);
            AttributeType attributeType4_5 = AttributeType.Z;
            localHashMap.put(StringDecoder.decode(183, new byte[0]), attributeType4_5);
            AttributeType attributeType5_5 = AttributeType.h0;
            localHashMap.put(TextDecoder.decode(16, new byte[0]), attributeType5_5);
            AttributeType attributeType6_5 = AttributeType.i0;
            localHashMap.put(TextDecoder.decode(98, new byte[0]), attributeType6_5);
            AttributeType attributeType7_5 = AttributeType.j0;
            localHashMap.put(StringDecoder.decode(150, new byte[0]), attributeType7_5);
            AttributeType attributeType8_5 = AttributeType.k0;
            localHashMap.put(TextDecoder.decode(105, new byte[0]), attributeType8_5);
            AttributeType attributeType9_5 = AttributeType.l0;
            localHashMap.put(StringDecoder.decode(78, new byte[0]), attributeType9_5);
            AttributeType attributeType47 = AttributeType.z;
            localHashMap.put(StringDecoder.decode(232, new byte[0]), attributeType47);
            AttributeType attributeType48 = AttributeType.A;
            localHashMap.put(StringDecoder.decode(87, new byte[0]), attributeType48);
            AttributeType attributeType49 = AttributeType.B;
            localHashMap.put(TextDecoder.decode(110, new byte[0]), attributeType49);

            this.styleTypeCache = new SoftReference(localHashMap);
        }
        return this.styleTypeCache.get();
    }

    /**
     * Resolves a color string to an ARGB int. Values with the first prefix are parsed as numbers
     * by length, values with the second prefix name a color resource, and empty or null input, or
     * a value with neither prefix, yields Color.BLACK.
     */
    public int parseColor(String paramString) {
        if (!TextUtils.isEmpty(paramString)) {
            if (paramString.startsWith(StringDecoder.decode(103, new byte[0]))) {
                int i = paramString.length();
                // A 7-character value has one substring replaced before Long.decode; a
                // NumberFormatException from decode is not caught here and reaches the caller.
                if (i == 7) {
                    return (int) Long.decode(paramString.replace(StringDecoder.decode(43, new byte[0]),
                            StringDecoder.decode(165, new byte[0]))).longValue();
                }
                if (i == 9) {
                    // Long.decode is used rather than Integer.decode because an 8-digit hex value
                    // with a high alpha byte overflows int; the cast keeps the low 32 bits, so
                    // 0xFF000000L (4278190080) becomes -16777216, the same int as Color.BLACK.
                    return (int) Long.decode(paramString).longValue();
                }
                DebugUtils.log(StringDecoder.decode(103, new byte[0]));
                // Any other length is logged and gives -1, which as a color int is 0xFFFFFFFF.
                return -1;
            }
            if (paramString.startsWith(StringDecoder.decode(166, new byte[0]))) {
                // Drops the first seven characters and uses the rest as the resource name; this
                // branch has no try, so a failed lookup or getColor call throws to the caller.
                String resourceName = paramString.substring(7);
                return SdkController.getInstance().getContext()
                        .getColor(ResourceUtils.getResourceId(SdkController.getInstance().getContext(), resourceName,
                                StringDecoder.decode(149, new byte[0])));
            }
        }
        return Color.BLACK;
    }

    /**
     * Returns null without trying when no Context is stored. A new ViewInflater is built for each
     * call, and passing a null parent means the root view gets no layout params from a container.
     */
    public View inflateView(String paramString) {
        if (this.context != null) {
            try {
                ViewInflater viewInflater = new ViewInflater(this.context);
                new String();
                // A null argument throws here; the catch logs it and returns null.
                DebugUtils.log(paramString.toString());
                return viewInflater.inflate(paramString, (ViewGroup) null);
            } catch (Exception e) {
                String message = e.getMessage();
                LogUtil2.error(StringDecoder.decode(83, new byte[0]), message);
                return null;
            }
        }
        return null;
    }

    /**
     * Values without the prefix are returned unchanged. Prefixed values are looked up in the
     * cached XML string table first, then in the app's string resources. Null is returned for
     * empty input, for a table that failed to load or is empty, and for a resource lookup that
     * throws.
     */
    public String resolveString(String paramString) {
        if (!TextUtils.isEmpty(paramString)) {
            if (!paramString.startsWith(StringDecoder.decode(254, new byte[0]))) {
                return paramString;
            }
            SoftReference<HashMap<String, String>> softReference = this.stringCache;
            if (softReference == null || softReference.get() == null) {
                // loadStringsFromXml may return null, in which case the SoftReference holds null
                // and the next call tries to load again.
                this.stringCache = new SoftReference<>(loadStringsFromXml());
            }
            // The first eight characters are dropped and the rest is the lookup key.
            String key = paramString.substring(8);
            // The resource fallback below is reached only when the table holds at least one entry;
            // with a null or empty table the method skips straight to returning null.
            if (this.stringCache.get() != null && this.stringCache.get().size() > 0) {
                String value = this.stringCache.get().get(key);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
                // Not in the cached map: fall back to the app's string resources
                try {
                    return SdkController.getInstance().getContext()
                            .getString(ResourceUtils.getResourceId(SdkController.getInstance().getContext(), key,
                                    StringDecoder.decode(233, new byte[0])));
                } catch (Exception e) {
                    // Covers names that ResourceUtils cannot resolve or that getString rejects.
                    String message = e.getMessage();
                    LogUtil2.error(TextDecoder.decode(195, new byte[0]), message);
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * In debug builds the caller's path is ignored and the files directory is used. Any exception
     * before the context is assigned leaves the previously stored Context in place, and the error
     * is only logged.
     */
    public void initWithPath(Context context, String path) {
        try {
            if (DebugUtils.debug) {
                this.resourcePath = context.getFilesDir().toString();
            } else {
                this.resourcePath = path;
            }
            // heightPixels is in physical pixels, so the check is on real screen height, not dp;
            // exactly 320 takes the else branch.
            if (DensityUtils.getDisplayMetrics2(context).heightPixels > 320) {
                if (DebugUtils.debug) {
                    this.resourceDir = StringDecoder.decode(156, new byte[]{});
                } else {
                    this.resourceDir = TextDecoder.decode(43, new byte[]{});
                }
            } else {
                this.resourceDir = TextDecoder.decode(200, new byte[]{});
            }
            // Must come before the load below, because loadStringsFromXml reads this.context.
            this.context = context;
            // getInstance() returns this same object, so this fills the global alias table from
            // the asset that was just made reachable.
            AttributeAliasMap.strings = getInstance().loadStringsFromXml();
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil2.error(TextDecoder.decode(134, new byte[]{}), message);
        }
    }

    /**
     * Reads an asset XML file into a map from each matching element's first attribute value to its
     * text. Only IOException from opening the asset is caught at the top, so a null Context throws
     * to the caller; parse errors are printed and give null.
     */
    public HashMap<String, String> loadStringsFromXml() {
        InputStream localInputStream;
        try {
            localInputStream = this.context.getAssets().open(TextDecoder.decode(51, new byte[]{}));
        } catch (IOException paramString) {
            paramString.printStackTrace();
            // The null stream is still passed to the parser below; the exception that follows is
            // caught by the second try, and the method then returns null.
            localInputStream = null;
        }
        XmlPullParser localXmlPullParser = Xml.newPullParser();
        try {
            localXmlPullParser
                    .setInput(localInputStream, TextDecoder.decode(142, new byte[]{}));
            HashMap<String, String> localObject = new HashMap<>();
            int i = localXmlPullParser.getEventType();
            // Event 1 is XmlPullParser.END_DOCUMENT and event 2 is START_TAG, so the loop walks
            // every event and acts only on opening tags with the matching name.
            while (i != 1) {
                if ((i == 2) && (StringDecoder.decode(56, new byte[]{}).equals(localXmlPullParser.getName()))) {
                    // For an element whose first attribute value is title and whose text is Hello,
                    // the map gets title to Hello; a repeated key keeps its last text. nextText
                    // moves the parser to the element's end tag, so the next call continues after
                    // it.
                    localObject.put(localXmlPullParser
                            .getAttributeValue(0), localXmlPullParser.nextText());
                }
                int j = localXmlPullParser.next();
                i = j;
            }
            return localObject;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return null;
    }

    /**
     * Same display-height selection and string loading as initWithPath, but resourcePath is left
     * as it was. The Context is stored before loading, and an exception before that point leaves
     * the old Context.
     */
    public void initDensity(Context context) {
        try {
            if (DensityUtils.getDisplayMetrics2(context).heightPixels > 320) {
                if (DebugUtils.debug) {
                    this.resourceDir = StringDecoder.decode(109, new byte[]{});
                } else {
                    this.resourceDir = StringDecoder.decode(124, new byte[]{});
                }
            } else {
                this.resourceDir = TextDecoder.decode(252, new byte[]{});
            }
            this.context = context;
            AttributeAliasMap.strings = getInstance().loadStringsFromXml();
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil2.error(StringDecoder.decode(3, new byte[]{}), message);
        }
    }

    /**
     * Expects at least three entries: start color, end color, and an orientation name for
     * GradientOrientationUtils. The colors go through Color.parseColor, so they use its hex or
     * named-color formats. A null array, missing entries or a bad color are caught, logged and
     * give null.
     */
    public GradientDrawable createGradientDrawable(String[] strings) {
        try {
            // Type 0 is GradientDrawable.LINEAR_GRADIENT.
            int gradientType = 0;
            GradientDrawable gradientDrawable = new GradientDrawable(GradientOrientationUtils.getOrientation(strings[2]), new int[]{
                    Color.parseColor(strings[0]),
                    Color.parseColor(strings[1])
            });
            gradientDrawable.setGradientType(gradientType);
            return gradientDrawable;
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil2.error(TextDecoder.decode(218, new byte[]{}), message);
            return null;
        }
    }

    /**
     * A plain integer such as 12 is returned unchanged. Otherwise the digits before the first of
     * two unit markers are parsed; if the string contains the dp marker they are converted with
     * DensityUtils.dpToPx using the stored Context, else they are returned as raw pixels.
     */
    public int parseDimension(String paramString) {
        try {
            int i = Integer.parseInt(paramString);
            return i;
        } catch (Exception localException) {
            int i = paramString.indexOf(StringDecoder.decode(223, new byte[]{}));
            int j = paramString.indexOf(TextDecoder.decode(204, new byte[]{}));
            // Falls back to the second marker only when the first is absent. If both are absent
            // the index stays -1, substring throws, and because this runs inside the catch the
            // exception reaches the caller, as it does for null input.
            if (i == -1) {
                i = j;
            }
            j = Integer.parseInt(paramString.substring(0, i));
            if (paramString.contains(TextDecoder.decode(231, new byte[]{}))) {
                return DensityUtils.dpToPx(this.context, j);
            }
            paramString.contains(StringDecoder.decode(165, new byte[]{}));
            return j;
        }
    }

    // Reads the named static int fields of the decoded class; the last one read is returned
    public int getStaticIntField(String paramString) {
        // Uppercased before splitting because field names are matched against the class's public
        // static fields by exact name.
        String[] fieldNames = paramString.toUpperCase().split(StringDecoder.decode(233, new byte[]{}));
        // Returned when the class cannot be loaded or the first field is missing; if a later field
        // is missing, the value of the last field read is kept.
        int i = 48;
        try {
            Class localClass = Class.forName(StringDecoder.decode(218, new byte[]{
                    117, 57, 87, 120, 119, 54, 122, 70, 111, 89, 47, 53, 107, 80, 87,
                    67, 114, 79, 117, 90, 43, 73, 55, 110, 107, 43, 111, 61, 10
            }));
            int j = fieldNames.length;
            int k = 0;
            while (k < j) {
                // getInt(null) works because the fields are read as static; a non-int field or a
                // missing name ends the loop through the catch.
                i = localClass.getField(fieldNames[k]).getInt(null);
                k += 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Does nothing unless the name has the prefix and a Context is stored. The whole string,
     * prefix included, is passed to getIdentifier with the package from SdkController, or the
     * Context's own package when that is empty. A null ImageView or a failed call is logged.
     */
    public void loadImageResource(String paramString, ImageView paramImageView) {
        if ((paramString != null) && (paramString.startsWith(StringDecoder.decode(120, new byte[0]))) && (this.context != null)) {
            try {
                Resources localObject = this.context.getResources();
                String str = SdkController.getInstance().getPackageName();
                if (TextUtils.isEmpty(str)) {
                    str = this.context.getPackageName();
                }
                int i = localObject.getIdentifier(paramString, StringDecoder.decode(54, new byte[0]), str);
                paramImageView.setImageResource(i);
            } catch (Exception e) {
                String message = e.getMessage();
                LogUtil2.error(StringDecoder.decode(134, new byte[0]), message);
            }
        }
    }

    /**
     * Builds a class name from the package name and the second part of the split input, creates an
     * instance with its no-argument constructor, and reads the declared field named by the third
     * part as an Integer. Returns 0 without a Context or when loading, creating, reading or
     * unboxing fails.
     */
    public int getReflectedIntField(String paramString) {
        if (this.context != null) {
            String packageName = SdkController.getInstance().getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                packageName = this.context.getPackageName();
            }
            StringBuilder localStringBuilder = android.support.v4.media.a_2.i(packageName)
                    .append(TextDecoder.decode(165, new byte[]{}));
            // The split and index reads are outside the try, so input with fewer than two
            // separators throws ArrayIndexOutOfBoundsException to the caller rather than returning
            // 0.
            String[] parts = paramString.split(StringDecoder.decode(122, new byte[]{}));
            localStringBuilder = localStringBuilder.append(parts[1]);
            try {
                Class<?> localClass = Class.forName(localStringBuilder.toString());
                Object instance = localClass.newInstance();
                Field field = localClass.getDeclaredField(parts[2]);
                // Needed because getDeclaredField can return a private field, which Field.get
                // would otherwise reject.
                field.setAccessible(true);
                // A field that is not an Integer, or is null, throws during the cast or unboxing
                // and is caught, giving 0.
                return (Integer) field.get(instance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
