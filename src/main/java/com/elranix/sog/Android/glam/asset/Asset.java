/*
 * An asset read from the asset service, with its id, name, description, tag and type, reached only
 * through getters; MainActivity opens the map only for type LOCK.
 */
package com.elranix.sog.Android.glam.asset;

public class Asset {

    public enum eAssetType {

        FIBRE,
        PC,
        LOCK

    }

    long assetId;
    String name;
    String description;
    String tag;
    eAssetType type;

    public long getAssetId() {
        return assetId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTag() {
        return tag;
    }

    public eAssetType getType() {
        return type;
    }

}
