package com.iab.omid.library.mmadbridge;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Stand-in for IAB OMID's ScriptInjector (not served on Maven Central): puts a script into an HTML
// page, right after the opening head (or html/body) tag, or at the start of the page when it has none.
public final class ScriptInjector {
    private static final Pattern ANCHOR = Pattern.compile("<(head|html|body)(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);

    private ScriptInjector() {
    }

    public static String injectScriptContentIntoHtml(String scriptContent, String html) {
        if (html == null) return null;
        if (scriptContent == null || scriptContent.isEmpty()) return html;
        String tag = "<script type=\"text/javascript\">" + scriptContent + "</script>";
        Matcher m = ANCHOR.matcher(html);
        if (m.find()) {
            return html.substring(0, m.end()) + tag + html.substring(m.end());
        }
        return tag + html;
    }
}
