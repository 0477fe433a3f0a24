/*
 * Holds a lock's position as latitude and longitude in plain doubles, plus its lock state and
 * commission state, each read and written through simple getters and setters; the two nested enums
 * define those states.
 */
package com.elranix.sog.Android.glam.asset;

public class LockAsset extends Asset {

    public enum eLockState {

        Unknown,
        Open,
        Closed;

        public String value() {
            return name();
        }

        /**
         * valueOf matches constant names exactly, so fromValue(value()) round-trips, while an
         * unknown or differently cased name throws IllegalArgumentException and null throws
         * NullPointerException.
         */
        public static eLockState fromValue(String v) {
            return valueOf(v);
        }

    }

    public enum eCommissionState {

        Discovered,
        Commissioned,
        Uncommissioned;

        public String value() {
            return name();
        }

        public static eCommissionState fromValue(String v) {
            return valueOf(v);
        }

    }
    double latitude;

    public void setcommissionStatus(eCommissionState value) {
        this.commissionStatus = value;
    }

    public eCommissionState getcommissionStatus() {
        return commissionStatus;
    }

    public void setlockedState(eLockState value) {
        this.lockedState = value;
    }

    public eLockState getlockedState() {
        return lockedState;
    }

    public void setLatitude(double value) {
        this.latitude = value;
    }

    public void setLongitude(double value) {
        this.longitude = value;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    double longitude;
    /**
     * Both state fields stay null until a setter is called; they do not default to Unknown.
     */
    eCommissionState commissionStatus;
    eLockState lockedState;

}
