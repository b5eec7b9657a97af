package com.mbridge.msdk.setting;

// Stand-in for the bundled ad SDK's UnitSettings (missing from the first commit): a unit's
// settings, the same model as Setting, which AdSettings.parseUnitSettings fills.
public class UnitSettings extends Setting {
}
