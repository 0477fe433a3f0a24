/*
 * Talks to an HTTPS asset service. connect(Server, Port, Pass) posts a login form, keeps the
 * session token from the KSES-Token response header, then pings the service and marks the
 * connection valid. Every later request (ping, scan by id, category list, asset post) builds its
 * URL from the stored host and port, sends the token in a header, reads the whole reply line by
 * line and parses it with Gson into a Result or ServiceResult wrapper. getAsset and postAsset keep
 * the raw reply in instring, which getMoreInfo parses again into type-specific details, so its
 * text follows whichever of the two ran last. The category names are loaded on a background thread
 * started after login.
 */
package com.elranix.sog.Android;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elranix.sog.Android.glam.asset.Asset;
import com.elranix.sog.Android.glam.asset.AssetCategory;
import com.elranix.sog.Android.glam.asset.Customer;
import com.elranix.sog.Android.glam.asset.EquipmentAsset;
import com.elranix.sog.Android.glam.asset.FibreAsset;
import com.elranix.sog.Android.glam.asset.LockAsset;
import com.elranix.sog.Android.glam.asset.Result;
import com.elranix.sog.Android.glam.asset.ServiceResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
*
* JSON Class to handle HTTP communication to server
*/
class JSONClass {
    private static final String TAG="JSONClass";
    /**
     * Session token taken from the KSES-Token header of the login reply and sent with every later
     * request; empty before login and null if the login reply lacked the header.
     */
    private String Token = "";
    private String JsonServer;
    private String JsonPort;
    /**
     * Set true after a successful ping and false when a ping throws; nothing in this class reads
     * it.
     */
    boolean valid=false;
    /**
     * Raw body of the most recent getAsset or postAsset reply, kept so getMoreInfo can parse it
     * again as a more specific asset type.
     */
    String instring = "";

    /**
     * Written by the background thread started in connect; null until that thread finishes, and
     * null again if the fetch failed.
     */
    private List<String> categories;

    /**
     *
     * Connect to JSON Http Server
     * Parameters: JSON Server IP address as string, JSON Server Port number as string,
     * credentials as "username:password"
     */
    boolean connect(String Server, String Port, String Pass) throws Exception{

        URL url;
        HttpURLConnection loginClient;

        // Splits at the first colon only, so "bob:a:b" gives user "bob" and password "a:b"; input
        // with no colon leaves one element and arr[1] below throws ArrayIndexOutOfBoundsException.
        String arr[] = Pass.split(":", 2);

        // Host and port are stored before the login is attempted, so they stay set even if the
        // login below fails.
        JsonServer = Server;
        JsonPort = Port;

        url = new URL("https://" + JsonServer +":" + JsonPort+"/assetservice/login/");
        loginClient = (HttpURLConnection) url.openConnection();
        loginClient.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        loginClient.setRequestMethod("POST");
        loginClient.setDoInput(true);
        loginClient.setDoOutput(true);

        OutputStream os = loginClient.getOutputStream();
        BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(os, "UTF-8"));

        Log.i(TAG, "username=" + arr[0]);
        // The password is sent as the 32-character uppercase hex MD5 of the entered text; both
        // values are written as given, without URL encoding.
        writer.write("username=" + arr[0] +"&"+"password=" +md5(arr[1]));
        writer.close();
        os.close();

        // Reading the input stream sends the request and waits for the reply; an HTTP error status
        // makes it throw, and that exception leaves connect unchanged.
        InputStream is = loginClient.getInputStream();
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = rd.readLine()) != null) {
            sb.append(line);
            sb.append("\n");
        }
        is.close();
        Log.i(TAG, "instring: " + sb.toString());

        //get Token
        Token = loginClient.getHeaderField("KSES-Token");
        Log.i(TAG, "Token: " + (Token != null ? "received" : "null"));

        loginClient.connect();

        // A reply without the token header counts as a failed login; the method throws before the
        // ping and leaves valid as it was.
        if(Token == null){
            throw new Exception("Could not log in.");
        }
        // The ping proves the new token is accepted; any failure sets valid to false and rethrows
        // to the caller.
        try {
            HttpURLConnection urlClient = null;
            url = new URL("https://" + JsonServer +":" + JsonPort+"/assetservice/system/ping");
            urlClient = (HttpURLConnection) url.openConnection();

            urlClient.addRequestProperty("Content-Type", "application/json");
            urlClient.addRequestProperty("KSES-Token", Token);

            InputStream in = urlClient.getInputStream();

            BufferedReader r = new BufferedReader(new InputStreamReader(in));
            StringBuilder total = new StringBuilder();

            String line1;
            while ((line1 = r.readLine()) != null) {
                total.append(line1);
                total.append("\n");
            }

            in.close();

            String reply = total.toString();
            Log.i(TAG, "instring: " + reply);
            Gson myGson = new Gson();
            Result<String> result;
            // Parsed with the raw Result class, so only the status fields are used; an empty body
            // makes Gson return null and the next line throws, which the catch below reports as a
            // failed connect.
            result = myGson.fromJson(reply, Result.class);

            Log.i(TAG, "Rc + " + result.getRc());
            Log.i(TAG, "Rm + " + result.getRm());
            Log.i(TAG, "Src + " + result.getSrc());

            valid = true;
        }catch (SocketException e){
            Log.e(TAG, "JSON Connect SE", e);
            valid = false;
            throw e;
        }catch (Exception e){
            Log.e(TAG, "JSON Connect E", e);
            valid = false;
            throw e;
        }

        // load the asset categories in the background
        new Thread(new Runnable() {
            @Override
            public void run() {
                categories = getCategory();
            }
        }).start();

        // The method either returns true or throws; there is no false result.
        return true;
    }

    /**
     *
     * Verify JSON Http Server connection
     */
    boolean connect() throws Exception{
        // Re-checks the session with a ping using the host, port and token stored by
        // connect(Server, Port, Pass), which must have run first; it returns true or rethrows the
        // failure after clearing valid.
        try {
            URL url;
            HttpURLConnection urlClient = null;
            url = new URL("https://" + JsonServer +":" + JsonPort+"/assetservice/system/ping");
            urlClient = (HttpURLConnection) url.openConnection();

            urlClient.addRequestProperty("Content-Type", "application/json");
            urlClient.addRequestProperty("KSES-Token", Token);

            InputStream in = urlClient.getInputStream();

            BufferedReader r = new BufferedReader(new InputStreamReader(in));
            StringBuilder total = new StringBuilder();

            String line;
            while ((line = r.readLine()) != null) {
                total.append(line + "\n");
            }

            in.close();

            String reply = total.toString();
            Log.i("test02", "instring + " + reply);
            Gson myGson = new Gson();
            Result<String> result;
            result = myGson.fromJson(reply, Result.class);

            Log.i("test02", "Rc + " + result.getRc());
            Log.i("test03", "Rm + " + result.getRm());
            Log.i("test03", "Src + " + result.getSrc());

            valid = true;
            return true;

        } catch (SocketException e) {
            Log.i("test02", "Error1 + " + e.getMessage());
            valid = false;
            throw e;
        } catch (Exception e) {
            Log.i("test02", "Erro2r + " + e.getMessage());
            valid = false;
            throw e;
        }
    }

    /**
     *
     * Get assets object from JSON Server using GET request i.e. assetservice/scan/292992
     * Parameters: AssetId as long
     * Return: Asset object
     *
     */
    Asset getAsset(long AssetId){
        // Requests scan/<AssetId> and returns the parsed asset, or null when the reply has no
        // object or any exception occurs; errors are logged and never thrown to the caller.
        try{
            Log.i("test02", "getasset");
            URL url;
            HttpURLConnection urlClient = null;
            url = new URL("https://" + JsonServer +":" + JsonPort+"/assetservice/scan/" + AssetId);
            urlClient = (HttpURLConnection) url.openConnection();

            urlClient.addRequestProperty("Content-Type", "application/json");
            urlClient.addRequestProperty("KSES-Token", Token);

            InputStream in = urlClient.getInputStream();

            BufferedReader r = new BufferedReader(new InputStreamReader(in));
            StringBuilder total = new StringBuilder();

            String line;
            while ((line = r.readLine()) != null) {
                total.append(line);
                total.append("\n");
            }

            in.close();

            // Saved in the field rather than a local so getMoreInfo can later reparse this same
            // reply.
            instring = total.toString();
            Log.i("test02", "instring + " + instring);
            Gson myGson = new Gson();
            // The TypeToken carries the Asset type argument so Gson builds an Asset for the result
            // instead of a generic map.
            Type assetType = new TypeToken<Result<Asset>>(){}.getType();
            Result<Asset> result;
            result = myGson.fromJson(instring, assetType);

            if(result != null) {
                Log.i("test2", "Rc + " + result.getRc());
                Log.i("test3", "Rm + " + result.getRm());
                Log.i("test3", "Src + " + result.getSrc());
                if(result.getResult() != null) {
                    Log.i("test4", "AssetId + " + result.getResult().getAssetId());
                    Log.i("test4", "AssetDesc + " + result.getResult().getDescription());
                    Log.i("test4", "AssetName + " + result.getResult().getName());
                    Log.i("test4", "AssetTag + " + result.getResult().getTag());
                    Log.i("test4", "AssetType + " + result.getResult().getType());
                }

                // May still be null when the reply parsed but carried no result object.
                return result.getResult();
            }else{
                Log.i("test6", "test temp == null ");
                return null;
            }

        }catch (Exception e){
            Log.i("test2", "test + " + e.getLocalizedMessage());
            Log.i("test3", "test + " + e.getMessage());
            Log.i("test4", "test + " + e.toString());

            e.printStackTrace();
        }

        return null;
    }


    /**
     * Returns the shared list filled in the background by connect, so callers must handle null
     * until the fetch completes or after it failed.
     */
    List<String> getCategories() {
        return categories;
    }

    /**
     * Runs on the thread started in connect and returns category names in the order the server
     * lists them; any exception, including a reply with no result array, yields null.
     */
    private List<String> getCategory() {
        try {
            Log.i("tessst", "getCategory");
            URL url = new URL("https://" + JsonServer +":" + JsonPort+"/assetservice/scan/categories");
            HttpURLConnection urlClient = (HttpURLConnection) url.openConnection();

            urlClient.addRequestProperty("Content-Type", "application/json");
            urlClient.addRequestProperty("KSES-Token", Token);

            InputStream in = urlClient.getInputStream();

            BufferedReader r = new BufferedReader(new InputStreamReader(in));
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            while ((line = r.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }

            in.close();

            Gson gson = new Gson();
            Type type = new TypeToken<Result<AssetCategory[]>>(){}.getType();
            Result<AssetCategory[]> result = gson.fromJson(stringBuilder.toString(), type);

            List<String> cats = new ArrayList<>();
            // Only the name of each category is kept; a null result array throws here and ends in
            // the catch below.
            for(AssetCategory cat:result.getResult()) {
                cats.add(cat.getName());
            }
            return cats;

        } catch (Exception e) {
            Log.e("tessst", "error", e);
            return null;
        }
    }

    /**
     *
     * Update and POST assets object to JSON Server
     * Parameters: AssetObject
     * Return: Asset object
     *
     */
    Asset postAsset(Asset asset){

        // Sends the asset as a JSON body to the scan endpoint and returns the asset from the
        // reply, or null when the reply has no object or any exception occurs.
        try {
            URL url = new URL("https://" + JsonServer +":" + JsonPort+"/assetservice/scan");
            HttpURLConnection urlClient = (HttpURLConnection) url.openConnection();
            urlClient.addRequestProperty("Content-Type", "application/json");
            urlClient.addRequestProperty("KSES-Token", Token);
            urlClient.setRequestMethod("POST");
            urlClient.setDoInput(true);
            urlClient.setDoOutput(true);

            OutputStream os = urlClient.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));


            Gson gson = new Gson();
            // Gson writes straight into the writer; closing it flushes the body before the reply
            // is read.
            gson.toJson(asset, writer);
            writer.close();
            os.close();

            InputStream in = urlClient.getInputStream();

            BufferedReader r = new BufferedReader(new InputStreamReader(in));
            StringBuilder total = new StringBuilder();

            String line;
            while ((line = r.readLine()) != null) {
                total.append(line);
                total.append("\n");
            }

            in.close();

            // This overwrites instring too, so getMoreInfo afterwards describes the reply to this
            // post rather than the last scan.
            instring = total.toString();
            Log.i("test02", "instring + " + instring);
            // The reply is parsed into ServiceResult with two type arguments, unlike the
            // single-argument Result used by the scan methods.
            Type assetType = new TypeToken<ServiceResult<Asset, Object>>(){}.getType();
            ServiceResult<Asset, Object> result;
            result = gson.fromJson(instring, assetType);

            if(result != null) {
                Log.i("test2", "Rc + " + result.getRc());
                Log.i("test3", "Rm + " + result.getRm());
                Log.i("test3", "Src + " + result.getSrc());
                if(result.getResult() != null) {
                    Log.i("test4", "AssetId + " + result.getResult().getAssetId());
                    Log.i("test4", "AssetDesc + " + result.getResult().getDescription());
                    Log.i("test4", "AssetName + " + result.getResult().getName());
                    Log.i("test4", "AssetTag + " + result.getResult().getTag());
                    Log.i("test4", "AssetType + " + result.getResult().getType());
                }

                return result.getResult();
            }else{
                Log.i("test6", "test temp == null ");
            }


        } catch (Exception e) {
            Log.e("JSON", "error", e);
        }

        return null;
    }

    /**
     *
     * Change moreInfo to JSON Server response string and Parse message
     * Parameters:
     * Return: Parsed JSON Server Info as String
     *
     */

    String getMoreInfo(){
        // Works in two passes over instring: first as a plain Asset to read its type, then again
        // as the matching subclass to reach the extra fields.
        String moreInfo = "";
        try{

            Gson myGson = new Gson();
            Type assetType = new TypeToken<Result<Asset>>(){}.getType();
            Result<Asset> result;
            result = myGson.fromJson(instring, assetType);

            if(result != null) {
                if(result.getResult() != null) {
                    Log.i("test4", "AssetId + " + result.getResult().getAssetId());
                    Log.i("test4", "AssetDesc + " + result.getResult().getDescription());
                    Log.i("test4", "AssetName + " + result.getResult().getName());
                    Log.i("test4", "AssetTag + " + result.getResult().getTag());
                    Log.i("test4", "AssetType + " + result.getResult().getType());

                    // For fibre assets it lists every customer, numbered from 0; two customers
                    // give "Customer Count = 2" followed by blocks "Customer no : 0" and "Customer
                    // no : 1". A null customer list throws and the method returns "".
                    if(result.getResult().getType() == Asset.eAssetType.FIBRE){
                        assetType = new TypeToken<Result<FibreAsset>>(){}.getType();
                        FibreAsset fibre = ((Result<FibreAsset>) myGson.fromJson(instring, assetType)).getResult();
                        List<Customer> ListOfCustomer = fibre.getCustomers();
                        moreInfo = "Customer Count = " + ListOfCustomer.size();
                        for(int x=0; x < ListOfCustomer.size(); x++) {

                            moreInfo += "\n\n\tCustomer no : " + x;

                            moreInfo += "\n\tCustomerId : " + ListOfCustomer.get(x).getCustomerId();
                            moreInfo += "\n\tCustomerDescription : " + ListOfCustomer.get(x).getDescription();
                            moreInfo += "\n\tCustomerName : " + ListOfCustomer.get(x).getName();
                        }
                    }else if(result.getResult().getType() == Asset.eAssetType.PC){
                        assetType = new TypeToken<Result<EquipmentAsset>>(){}.getType();
                        EquipmentAsset equip = ((Result<EquipmentAsset>) myGson.fromJson(instring, assetType)).getResult();

                        moreInfo += "\nEquipment Make : " + equip.getMake();
                        moreInfo += "\nEquipment model : " + equip.getModel();
                        moreInfo += "\nEquipment type : " + equip.getType();
                        moreInfo += "\nEquipment serial : " + equip.getSerial();
                        moreInfo += "\nEquipment serviceCode : " + equip.getServiceCode();
                        moreInfo += "\nEquipment lastServiced : " + equip.getLastServiced();
                    }else if(result.getResult().getType() == Asset.eAssetType.LOCK){
                        assetType = new TypeToken<Result<LockAsset>>(){}.getType();
                        LockAsset lock = ((Result<LockAsset>) myGson.fromJson(instring, assetType)).getResult();

                        moreInfo += "\nLock Latitude : " + lock.getLatitude();
                        moreInfo += "\nLock Longitude : " + lock.getLongitude();
                        moreInfo += "\nLock Commission Status : " + lock.getcommissionStatus();
                        moreInfo += "\nLock Locked State : " + lock.getlockedState();
                    }

                }
                // Any other asset type, or a reply without a result object, returns the empty
                // string.
                return moreInfo;
            }else{
                Log.i("test6", "test temp == null ");
            }
        }catch (Exception e){
            Log.i("test2", "test + " + e.getLocalizedMessage());
            Log.i("test3", "test + " + e.getMessage());
            Log.i("test4", "test + " + e.toString());

            e.printStackTrace();
        }
        // Reached when instring parses to null or any step above throws.
        return "";

    }


    /**
     * Hashes the bytes of s in the platform default charset with MD5 and returns the digest as
     * hex.
     */
    private String md5(String s) {

        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest)
                hexString.append(String.format("%02X", 0xFF & aMessageDigest));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Only reached when the MD5 algorithm is unavailable.
        return "";
    }
}
