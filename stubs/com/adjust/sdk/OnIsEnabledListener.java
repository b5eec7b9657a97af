// Stand-in for the Adjust v5 SDK's OnIsEnabledListener (only named as a type by the merged runnables).
package com.adjust.sdk;

public interface OnIsEnabledListener {
}
