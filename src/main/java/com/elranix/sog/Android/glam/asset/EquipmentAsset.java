/*
 * An asset that is a piece of equipment, adding its make, model, serial, service code and last
 * service date, all kept as text.
 */
package com.elranix.sog.Android.glam.asset;

public class EquipmentAsset extends Asset {

    String make;
    String model;
    String serial;
    String serviceCode;
    String lastServiced;

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getSerial() {
        return serial;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getLastServiced() {
        return lastServiced;
    }

}
