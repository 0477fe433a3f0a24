/*
 * Holds device and GPS state in one shared instance: display and popup sizes, network and GPS
 * availability, the last position with its time and accuracy, and the spoofing and rooted flags.
 * Every setter writes through getInstance(), so a value set on any instance lands in the shared
 * one. Some getters also read through getInstance(), while others read the receiver's own fields
 * and return the stored values only when called on getInstance(). checkGpsAccuracy compares the
 * stored accuracy with a fixed threshold of 10.
 */
package com.elranix.sog.Android;

import java.util.Date;

class deviceInfo {
    /**
     * Created eagerly when the class loads; getInstance returns this same object every time.
     */
    private static deviceInfo ourInstance = new deviceInfo();
    private int displayWidth;
    private int displayHeight;
    private int popupHeight;
    private int popupWidth;
    private boolean networkAvailable=false;
    private boolean gpsAvailable=false;
    private double gpsLatitude=0.0;
    private double gpsLongitude=0.0;
    /**
     * Starts at the epoch (0 ms) until a time is stored through setGpsDate.
     */
    private Date gpsDate = new Date(0);
    /**
     * Starts at Float.MAX_VALUE so that checkGpsAccuracy stays false until a real accuracy is
     * stored.
     */
    private float gpsAccuracy = Float.MAX_VALUE;
    private boolean spoofingWarning;
    private boolean deviceRooted;
    /**
     * Threshold for checkGpsAccuracy, which requires the stored accuracy to be strictly below this
     * value.
     */
    private final float gpsMinimumAccuracy = 10f;               //set minimum GPS accuracy here
    private double newAssetGpsLongitude = 0.0;
    private double newAssetGpsLatitude = 0.0;

    static deviceInfo getInstance() {
        return ourInstance;
    }

    deviceInfo() {
    }

    void setDeviceRooted(boolean rootedState){ getInstance().deviceRooted = rootedState;}

    void setSpoofingWarning(boolean gpsSpoofing){
        getInstance().spoofingWarning = gpsSpoofing;
    }

    boolean getSpoofingWarning(){
        return getInstance().spoofingWarning;
    }

    void setNetworkAvailable(boolean networkAvailable) {
        getInstance().networkAvailable = networkAvailable;
    }

    boolean getNetworkAvailable() {
        return getInstance().networkAvailable;
    }

    void setGpsAvailable(boolean gpsAvailable){
        getInstance().gpsAvailable = gpsAvailable;
    }

    boolean isGpsAvailable(){
        return getInstance().gpsAvailable;
    }

    void setDisplayHeight(int displayHeight){
        getInstance().displayHeight = displayHeight;
    }

    /**
     * Reads the receiver's own field rather than going through getInstance(), so call it on
     * getInstance() to see what the setters stored.
     */
    int getDisplayHeight(){
        return this.displayHeight;
    }

    void setDisplayWidth(int displayWidth){
        getInstance().displayWidth = displayWidth;
    }

    int getDisplayWidth(){
        return displayWidth;
    }

    void setPopupHeight(int popupHeight){
        getInstance().popupHeight = popupHeight;
    }

    int getPopupHeight(){
        return this.popupHeight;
    }

    void setPopupWidth(int popupWidth){
        getInstance().popupWidth = popupWidth;
    }

    int getPopupWidth(){
        return popupWidth;
    }

    void setGpsLatitude(double gpsLatitude) {
        getInstance().gpsLatitude = gpsLatitude;
    }

    double getGpsLatitude() {
        return this.gpsLatitude;
    }

    void setGpsLongitude(double gpsLongitude) {
        getInstance().gpsLongitude = gpsLongitude;
    }

    double getGpsLongitude() {
        return this.gpsLongitude;
    }

    void setGpsDate(Date gpsDate) {
        getInstance().gpsDate = gpsDate;
    }

    Date getGpsDate() {
        return this.gpsDate;
    }

    void setGpsAccuracy(float gpsAccuracy) {
        getInstance().gpsAccuracy = gpsAccuracy;
    }

    float getGpsAccuracy() {
        return this.gpsAccuracy;
    }

    /**
     * True only when the accuracy is strictly less than 10. For example, 8.5 passes, while 10.0
     * and the initial Float.MAX_VALUE both fail.
     */
    boolean checkGpsAccuracy(){
        return getInstance().gpsAccuracy < getInstance().getGpsMinimumAccuracy();
    }

    float getGpsMinimumAccuracy(){
        return this.gpsMinimumAccuracy;
    }

}
