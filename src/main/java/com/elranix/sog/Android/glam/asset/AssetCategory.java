/*
 * A category of assets, known only by its name.
 */
package com.elranix.sog.Android.glam.asset;

public class AssetCategory {

    String name;

    public String getName() {
        return name;
    }

}
