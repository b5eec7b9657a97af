package com.mbridge.msdk.dycreator.utils;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the bundled ad SDK's AttributeAliasMap (missing from the first commit): the alias table
// for "@string/" style values and the strings loaded from the dynamic layouts' string file.
public class AttributeAliasMap {
    public static Map<String, String> aliases = new HashMap<>();
    public static HashMap<String, String> strings = new HashMap<>();
}
