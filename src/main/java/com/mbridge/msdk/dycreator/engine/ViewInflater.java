/*
 * Builds a View tree from an XML file on disk by walking an XmlPullParser. Each element name is
 * resolved to a class, loaded through the context's class loader, and constructed reflectively
 * with a (Context, AttributeSet) constructor. Constructors are cached in a static map that all
 * instances share. The public inflate methods open a parser and find the root tag. createView and
 * createViewFromTag instantiate each element, and parseChildren recurses through nested elements,
 * passing certain tags to parseRequestFocus or parseInclude. A shared argument array carries the
 * context and attributes into every constructor call.
 */
package com.mbridge.msdk.dycreator.engine;

import configkeys.ConfigKeyDecoder;
import app.message.MessageUtil;
import strings.StringDecoder;
import strutil.StringUtil;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ViewInflater {
    /**
     * Keyed by the name passed to createViewFromTag, not by prefix plus name. A later lookup for
     * the same name reuses the first constructor found, whatever prefix it is given.
     */
    private static final HashMap<String, Constructor> CONSTRUCTORS_CACHE = new HashMap<>();
    private static final Class[] CONSTRUCTOR_SIGNATURE = new Class[]{Context.class, AttributeSet.class};
    /**
     * Prepended by createViewByName to dot-free tag names, except the two names it loads with an
     * empty prefix.
     */
    private static String classPrefix = ConfigKeyDecoder.decode(49, new byte[]{});
    private final boolean cacheConstructors = true;
    /**
     * Slot 0 holds the context, written by inflate(XmlPullParser, ...), and slot 1 holds the
     * current element's attributes. Slot 0 stays null until an inflate call has run.
     */
    private final Object[] constructorArgs = new Object[2];
    protected final Context context;
    private long startTime;

    public ViewInflater(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Only reached for names without a dot. Two decoded names are loaded with an empty prefix, and
     * every other name gets classPrefix.
     */
    protected View createViewByName(String str, AttributeSet attributeSet) throws ClassNotFoundException {
        if (str.equals(StringDecoder.decode(60, new byte[]{}))) {
            return createViewFromTag(str, "", attributeSet);
        }
        if (str.equals(StringDecoder.decode(39, new byte[]{}))) {
            return createViewFromTag(str, "", attributeSet);
        }
        return createViewFromTag(str, classPrefix, attributeSet);
    }

    public View inflate(String str, ViewGroup viewGroup) {
        // Attaching to the root defaults to true exactly when a parent is supplied.
        return inflate(str, viewGroup, viewGroup != null);
    }

    public View inflate(String str, ViewGroup viewGroup, boolean z) {
        this.startTime = System.currentTimeMillis();
        System.out.println(ConfigKeyDecoder.decode(155, new byte[]{}) + str);
        return inflate(createParser(str), viewGroup, z);
    }

    /**
     * The attribute set is a live view of the parser, so each child's layout params must be
     * generated before the recursive call moves the parser on. The child's subtree is also built
     * before it is added. The cast fails with ClassCastException if an element with children was
     * created as a non-ViewGroup.
     */
    private void parseChildren(XmlPullParser xmlPullParser, View view, AttributeSet attributeSet) throws XmlPullParserException, IOException {
        int depth = xmlPullParser.getDepth();
        while (true) {
            int next = xmlPullParser.next();
            // The event constants are START_TAG=2, END_TAG=3 and END_DOCUMENT=1. For example, if
            // this method starts at depth 2, an end tag at depth 3 keeps the loop going, while an
            // end tag at depth 2 or the end of the document returns.
            if ((next != 3 || xmlPullParser.getDepth() > depth) && next != 1) {
                if (next == 2) {
                    String name = xmlPullParser.getName();
                    if (ConfigKeyDecoder.decode(117, new byte[]{}).equals(name)) {
                        parseRequestFocus(xmlPullParser, view);
                    } else if (StringDecoder.decode(173, new byte[]{}).equals(name)) {
                        // Refuses the include tag when the parser reports depth 0.
                        if (xmlPullParser.getDepth() == 0) {
                            throw new InflateException(StringDecoder.decode(81, new byte[]{}));
                        }
                        parseInclude(xmlPullParser, view, attributeSet);
                    } else if (StringDecoder.decode(15, new byte[]{}).equals(name)) {
                        // This tag is accepted only as the root in inflate(XmlPullParser, ...), so
                        // meeting it nested is an error.
                        throw new InflateException(ConfigKeyDecoder.decode(141, new byte[]{}));
                    } else {
                        View child = createView(name, attributeSet);
                        ViewGroup viewGroup = (ViewGroup) view;
                        ViewGroup.LayoutParams layoutParams = viewGroup.generateLayoutParams(attributeSet);
                        parseChildren(xmlPullParser, child, attributeSet);
                        viewGroup.addView(child, layoutParams);
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * Opens the path with the decoded encoding name. Failures are printed rather than thrown, and
     * the parser is returned either way.
     */
    public XmlPullParser createParser(String str) {
        XmlPullParser newPullParser = Xml.newPullParser();
        try {
            newPullParser.setInput(new FileInputStream(str), ConfigKeyDecoder.decode(66, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newPullParser;
    }

    /**
     * Returns the parent when the new view is attached to it, and the newly created root view
     * otherwise. The constructorArgs lock serialises inflations on this instance because they
     * share the argument array.
     */
    public View inflate(XmlPullParser xmlPullParser, ViewGroup viewGroup, boolean z) {
        View result = viewGroup;
        synchronized (this.constructorArgs) {
            AttributeSet asAttributeSet = Xml.asAttributeSet(xmlPullParser);
            Object[] objArr = this.constructorArgs;
            objArr[0] = this.context;
            try {
                int next;
                do {
                    // Skips prolog events up to the first start tag, and throws if the document
                    // ends before one appears.
                    next = xmlPullParser.next();
                    if (next == 2) {
                        break;
                    }
                } while (next != 1);
                if (next != 2) {
                    throw new InflateException(xmlPullParser.getPositionDescription() + ConfigKeyDecoder.decode(236, new byte[]{}));
                }
                String name2 = xmlPullParser.getName();
                System.out.println(StringDecoder.decode(226, new byte[]{}));
                System.out.println(StringDecoder.decode(231, new byte[]{}) + name2);
                System.out.println(ConfigKeyDecoder.decode(193, new byte[]{}));
                // This root tag has no view of its own, so it needs a parent and attach=true, and
                // its children go straight into the parent.
                if (StringDecoder.decode(11, new byte[]{}).equals(name2)) {
                    if (viewGroup == null || !z) {
                        throw new InflateException(StringDecoder.decode(172, new byte[]{}));
                    }
                    parseChildren(xmlPullParser, viewGroup, asAttributeSet);
                } else {
                    ViewGroup.LayoutParams layoutParams;
                    View view = createView(name2, asAttributeSet);
                    if (viewGroup != null) {
                        System.out.println(StringDecoder.decode(194, new byte[]{}) + viewGroup);
                        // Layout params come from the root's attributes. They are set on the view
                        // only when it is not attached, since addView receives them otherwise.
                        layoutParams = viewGroup.generateLayoutParams(asAttributeSet);
                        if (!z) {
                            view.setLayoutParams(layoutParams);
                        }
                    } else {
                        layoutParams = null;
                    }
                    System.out.println(StringDecoder.decode(122, new byte[]{}));
                    parseChildren(xmlPullParser, view, asAttributeSet);
                    System.out.println(StringDecoder.decode(251, new byte[]{}));
                    if (viewGroup != null && z) {
                        viewGroup.addView(view, layoutParams);
                    }
                    if (viewGroup == null || !z) {
                        result = view;
                    }
                }
            } catch (XmlPullParserException e) {
                // Parser and I/O errors are rethrown as InflateException, keeping the original
                // exception as the cause.
                InflateException inflateException = new InflateException(e.getMessage());
                inflateException.initCause(e);
                throw inflateException;
            } catch (IOException e2) {
                InflateException inflateException = new InflateException(xmlPullParser.getPositionDescription()
                        + StringDecoder.decode(84, new byte[]{}) + e2.getMessage());
                inflateException.initCause(e2);
                throw inflateException;
            }
        }
        return result;
    }

    /**
     * On a cache miss this loads str2 + str, or str alone when str2 is null, and caches the
     * constructor under str. ClassNotFoundException passes through for createView to wrap. A
     * missing constructor or any other failure becomes an InflateException. On a cache hit cls
     * stays null, so the message uses a decoded fallback instead of the class name.
     */
    public final View createViewFromTag(String str, String str2, AttributeSet attributeSet) throws ClassNotFoundException, InflateException {
        Constructor constructor = CONSTRUCTORS_CACHE.get(str);
        Class cls = null;
        try {
            if (constructor == null) {
                cls = this.context.getClassLoader().loadClass(str2 != null ? str2 + str : str);
                constructor = cls.getConstructor(CONSTRUCTOR_SIGNATURE);
                CONSTRUCTORS_CACHE.put(str, constructor);
            }
            Object[] args = this.constructorArgs;
            // Only slot 1 is written here, so the constructor receives whatever context inflate
            // last stored in slot 0.
            args[1] = attributeSet;
            return (View) constructor.newInstance(args);
        } catch (NoSuchMethodException e) {
            InflateException inflateException = new InflateException(new StringBuilder()
                    .append(attributeSet.getPositionDescription())
                    .append(ConfigKeyDecoder.decode(161, new byte[]{}))
                    .append(str2 != null ? StringUtil.join(str2, str) : str).toString());
            inflateException.initCause(e);
            throw inflateException;
        } catch (ClassNotFoundException e2) {
            throw e2;
        } catch (Exception e3) {
            InflateException inflateException = new InflateException(new StringBuilder()
                    .append(attributeSet.getPositionDescription())
                    .append(StringDecoder.decode(68, new byte[]{}))
                    .append(cls == null ? StringDecoder.decode(91, new byte[]{}) : cls.getName()).toString());
            inflateException.initCause(e3);
            throw inflateException;
        }
    }

    /**
     * One tag name is replaced by the value of an attribute before resolution. Character 46 is
     * '.', so a name like "a.b.C" is loaded as given, while a dot-free name goes through
     * createViewByName.
     */
    View createView(String str, AttributeSet attributeSet) {
        if (str.equals(ConfigKeyDecoder.decode(15, new byte[]{}))) {
            str = attributeSet.getAttributeValue(null, StringDecoder.decode(45, new byte[]{}));
        }
        System.out.println(ConfigKeyDecoder.decode(107, new byte[]{}) + str);
        try {
            View createViewFromTag;
            if (-1 == str.indexOf(46)) {
                createViewFromTag = createViewByName(str, attributeSet);
            } else {
                createViewFromTag = createViewFromTag(str, null, attributeSet);
            }
            System.out.println(StringDecoder.decode(66, new byte[]{}) + createViewFromTag);
            return createViewFromTag;
        } catch (InflateException e) {
            throw e;
        } catch (ClassNotFoundException e2) {
            StringBuilder append = new StringBuilder().append(attributeSet.getPositionDescription());
            String message = MessageUtil.appendDecodedMessage(226, new byte[]{}, append, str);
            InflateException inflateException = new InflateException(message);
            inflateException.initCause(e2);
            throw inflateException;
        } catch (Exception e3) {
            StringBuilder append2 = new StringBuilder().append(attributeSet.getPositionDescription());
            String message = app.text.TextUtil.appendDecodedText(215, new byte[]{}, append2, str);
            InflateException inflateException2 = new InflateException(message);
            inflateException2.initCause(e3);
            throw inflateException2;
        }
    }

    /**
     * Focus is requested on the enclosing view, then the rest of this element's content is
     * skipped.
     */
    private void parseRequestFocus(XmlPullParser xmlPullParser, View view) throws XmlPullParserException, IOException {
        view.requestFocus();
        int depth = xmlPullParser.getDepth();
        while (true) {
            int next = xmlPullParser.next();
            if ((next != 3 || xmlPullParser.getDepth() > depth) && next != 1) {
            } else {
                return;
            }
        }
    }

    /**
     * The include tag's parent must be a ViewGroup. A resource id of 0 means the attribute is
     * absent, which ends in an InflateException whether or not the fallback attribute is present.
     */
    private void parseInclude(XmlPullParser xmlPullParser, View view, AttributeSet attributeSet) throws XmlPullParserException, IOException {
        if (!(view instanceof ViewGroup)) {
            throw new InflateException(ConfigKeyDecoder.decode(149, new byte[]{}));
        }
        int attributeResourceValue = attributeSet.getAttributeResourceValue(null, ConfigKeyDecoder.decode(239, new byte[]{}), 0);
        if (attributeResourceValue == 0) {
            String attributeValue = attributeSet.getAttributeValue(null, ConfigKeyDecoder.decode(236, new byte[]{}));
            if (attributeValue == null) {
                throw new InflateException(ConfigKeyDecoder.decode(244, new byte[]{}));
            }
            StringBuilder append = new StringBuilder();
            app.text.TextUtil.appendDecodedText(86, new byte[]{}, append, attributeValue);
            String message = StringUtil.buildDecoded(185, new byte[]{}, append);
            throw new InflateException(message);
        }
        // The included layout is parsed with its own resource parser. It is closed in the finally
        // block even when inflation throws.
        XmlResourceParser layout = getContext().getResources().getLayout(attributeResourceValue);
        try {
            AttributeSet asAttributeSet = Xml.asAttributeSet(layout);
            int next;
            do {
                next = layout.next();
                if (next == 2) {
                    break;
                }
            } while (next != 1);
            if (next != 2) {
                throw new InflateException(layout.getPositionDescription() + StringDecoder.decode(74, new byte[]{}));
            }
            String name = layout.getName();
            // An included root with this name adds its children directly to view, without an
            // intermediate view.
            if (ConfigKeyDecoder.decode(26, new byte[]{}).equals(name)) {
                parseChildren(layout, view, asAttributeSet);
            } else {
                View child = createView(name, asAttributeSet);
                ViewGroup viewGroup = (ViewGroup) view;
                ViewGroup.LayoutParams generateLayoutParams;
                // Prefer the include tag's attributes, fall back to the included layout's own
                try {
                    generateLayoutParams = viewGroup.generateLayoutParams(attributeSet);
                } catch (RuntimeException e) {
                    generateLayoutParams = viewGroup.generateLayoutParams(asAttributeSet);
                }
                // Layout params are applied only when one of the two generateLayoutParams calls
                // returned a value.
                if (generateLayoutParams != null) {
                    child.setLayoutParams(generateLayoutParams);
                }
                parseChildren(layout, child, asAttributeSet);
                viewGroup.addView(child);
            }
        } finally {
            layout.close();
        }
        // Once the included layout is built, the outer parser skips to the end of the include
        // element so the caller resumes after it.
        int depth = xmlPullParser.getDepth();
        while (true) {
            int next2 = xmlPullParser.next();
            if ((next2 != 3 || xmlPullParser.getDepth() > depth) && next2 != 1) {
            } else {
                return;
            }
        }
    }
}
