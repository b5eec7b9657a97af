package com.mbridge.msdk.dycreator.baseview.inter;

// Stand-in for the bundled ad SDK's InterBase (missing from the first commit): a dynamic view that
// carries an action description.
public interface InterBase {
    String getActionDes();
}
