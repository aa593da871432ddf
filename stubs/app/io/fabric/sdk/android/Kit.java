// Stand-in for io.fabric.sdk.android.Kit (the retired Fabric service): a kit Fabric records.
package io.fabric.sdk.android;

public abstract class Kit {
}
