// Stand-in for the Adjust v5 SDK's OnPurchaseVerificationFinishedListener (only named as a type by the merged runnables).
package com.adjust.sdk;

public interface OnPurchaseVerificationFinishedListener {
}
