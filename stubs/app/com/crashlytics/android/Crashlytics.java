// Stand-in for com.crashlytics.android.Crashlytics (the retired Fabric crash-report service): sends nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
