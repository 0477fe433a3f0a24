/*
 * Holds the settings and status of one key device (serial number, box, hardware and software
 * versions, server and JSON host and port, mode flags, battery value and transaction count) in
 * private fields with getters and setters. The only logic is checkKey_SW, which compares the
 * stored software version with a given one.
 */
package com.elranix.sog.Android;

/**
 * * Class to handle KeyInfo
 * Getter and Setter
 */
class KeyInfo {
    private long Key_SN;
    private String Key_Box;
    private String Key_HW;
    private String Key_SW;

    private String Srv_Name;
    private int Srv_Port;

    private String JSON_Name;
    /**
     * Kept as a String, the same type connect in JSONClass takes for its port, while Srv_Port is
     * an int.
     */
    private String JSON_Port;

    private boolean Key_Mode_Manual;
    private boolean Key_Mode_Dynamic;

    private int Key_Battery_Val;
    private int Trans_Count;

    void setKey_SN(long val){
        this.Key_SN = val;
    }
    long getKey_SN(){
        return Key_SN;
    }
    void setKey_Box(String val){
        this.Key_Box = val;
    }
    String getKey_Box(){
        return Key_Box;
    }
    void setKey_HW(String val){
        this.Key_HW = val;
    }
    String getKey_HW(){
        return Key_HW;
    }
    void setKey_SW(String val){
        this.Key_SW = val;
    }
    String getKey_SW(){
        return Key_SW;
    }
    /**
     * Returns true only when Key_SW is strictly newer than Major.Minor.Patch, comparing part by
     * part; "2.3.1" against 2,3,0 gives true, against 2,3,1 gives false. Key_SW must have at least
     * three dot-separated whole numbers, otherwise this throws ArrayIndexOutOfBoundsException or
     * NumberFormatException, and a null Key_SW throws NullPointerException.
     */
    boolean checkKey_SW(int Major, int Minor, int Patch){
        String[] tokens = Key_SW.split("\\.");
        int Maj = Integer.valueOf(tokens[0]);
        int Min = Integer.valueOf(tokens[1]);
        int Pat = Integer.valueOf(tokens[2]);

        if(Maj > Major){
            return true;
        }
        if(Maj == Major){
            if(Min > Minor){
                return true;
            }
            if(Min == Minor){
                if(Pat > Patch){
                    return true;
                }
            }
        }
        return false;
    }

    void setSrv_Name(String val){
        this.Srv_Name = val;
    }
    String getSrv_Name(){
        return Srv_Name;
    }
    void setSrv_Port(int val){
        this.Srv_Port = val;
    }
    int getSrv_Port(){
        return Srv_Port;
    }

    void setJSON_Name(String val){
        this.JSON_Name = val;
    }
    String getJSON_Name(){
        return JSON_Name;
    }
    void setJSON_Port(String val){
        this.JSON_Port = val;
    }
    String getJSON_Port(){
        return JSON_Port;
    }

    void setKey_Mode_Manual(boolean val){
        this.Key_Mode_Manual = val;
    }
    public boolean isKey_Mode_Manual(){
        return Key_Mode_Manual;
    }
    void setKey_Mode_Dynamic(boolean val){
        this.Key_Mode_Dynamic = val;
    }
    public boolean isKey_Mode_Dynamic(){
        return Key_Mode_Dynamic;
    }
    void setKey_Battery_Val(int val){
        this.Key_Battery_Val = val;
    }
    int getKey_Battery_Val(){
        return Key_Battery_Val;
    }
    void setTrans_Count(int val){
        this.Trans_Count = val;
    }
    int getTrans_Count(){
        return Trans_Count;
    }
}
