/*
 * Keeps offline records and key values in a database inside a fixed folder on external storage;
 * every method opens a DatabaseWrapper on getExternalDbPath. Key values are encrypted with
 * deriveKey, which reads only the "temp" setting that generateTempKey writes. resetKeys therefore
 * writes the temp material before calling storeKeyPair, so the new key pair is encrypted under the
 * new material. saveEncryptedOfflineKey encrypts before writing, while saveDes and storeOfflineKey
 * write their argument exactly as given.
 */
package app.payment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppUtils;
import app.crypto.CryptoUtil;

public class ExternalOfflineStore {

    public Context context;
    public ExternalOfflineStore(Context context)
    {
        this.context=context;
    }

    /**
     * Writes one row with all eighteen arguments into the external OFFLINEDataTable and returns
     * the row id, or -1 when the insert fails.
     */
    public long insertOfflineRequest(String url,String username,String requestMessage,String deviceId,String status,String userId,String txnCounter,String amount,String cardNumber,String dateTime,String batchNumber,String billNumber,String transactionType,String cardType,String mid,String tid,String cardCategory,String transactionData )
    {

        DatabaseWrapper helper=new DatabaseWrapper(context,getExternalDbPath());
        SQLiteDatabase db=helper.db;
        ContentValues values=new ContentValues();
        values.put("username",username);
        values.put("url",url);
        values.put("requestMessage",requestMessage);
        values.put("deviceId",deviceId);
        values.put("status",status);
        values.put("userId",userId);
        values.put("txnCounter",txnCounter);
        values.put("amount",amount);
        values.put("cardNumber",cardNumber);
        values.put("dateTime",dateTime);
        values.put("batchNumber",batchNumber);
        values.put("billNumber",billNumber);
        values.put("transactionType",transactionType);
        values.put("cardType",cardType);
        values.put("mid",mid);
        values.put("tid",tid);
        values.put("cardCategory",cardCategory);
        values.put("transactionData",transactionData);
        long insert=db.insert("OFFLINEDataTable",null,values);
        Cursor cursor=db.rawQuery("SELECT  * FROM OFFLINEDataTable WHERE status = 'OFFLINE';",null);
        cursor.getCount();
        cursor.close();
        return insert;
    }

    /**
     * Encrypts the offline key with the key derived from the external "temp" setting before
     * writing it under "offlineKey".
     */
    public void saveEncryptedOfflineKey(String offlineKey){
        DatabaseWrapper helper=new DatabaseWrapper(context,getExternalDbPath());
        String encryptedOfflineKey=CryptoUtil.encrypt(deriveKey(),offlineKey);
        helper.dbHelper.putOfflineKeyValue(helper.db,"offlineKey",encryptedOfflineKey);
    }

    /**
     * Stores only the SHA-1 digest in the external key table; any exception is printed and
     * swallowed.
     */
    public void savePinSha1(String pinsha1)
    {
        try {
            DatabaseWrapper wrapper = new DatabaseWrapper(context,getExternalDbPath());
            String sha = CryptoUtil.sha1(pinsha1);
            wrapper.dbHelper.putKeyValue(wrapper.db,"pinsha1",sha);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Deletes external rows whose txnCounter equals txnId, only when the table is non-empty;
     * errors are printed and swallowed.
     */
    public void deleteTransaction(String txnId)
    {
        DatabaseWrapper w=new DatabaseWrapper(context,getExternalDbPath());
        SQLiteDatabase db=w.db;
        try {
            Cursor cursor=db.rawQuery("SELECT  * FROM OFFLINEDataTable",null);
            DatabaseUtils.queryNumEntries(db,"OFFLINEDataTable");
            if(cursor.getCount()>0)
            {
                db.delete("OFFLINEDataTable","txnCounter = ?",new String[]{String.valueOf(txnId)});
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * Same index mapping as the internal store: column 7 becomes UniqueRefId and columns 8 to 18
     * fill amount through transactionData, ordered by txnCounter.
     */
    public JSONArray getRequestsForUser(String username){
        DatabaseWrapper w=new DatabaseWrapper(context,getExternalDbPath());
        OfflineDbHelper helper=w.dbHelper;
        SQLiteDatabase db=w.db;
        JSONArray array=new JSONArray();
        Cursor cursor=db.rawQuery("SELECT * FROM OFFLINEDataTable WHERE username = ? ORDER BY txnCounter ASC;",new String[]{String.valueOf(username)});
        cursor.getCount();
        for(int i=0;i<cursor.getCount();i++)
        {
            if(cursor.moveToNext())
            {
                try {
                    cursor.getString(0);
                    cursor.getString(1);
                    cursor.getString(2);
                    cursor.getString(3);
                    cursor.getString(4);
                    helper.requestJson=new JSONObject();
                    helper.requestJson.put("UniqueRefId",cursor.getString(7).toString());
                    helper.requestJson.put("amount",cursor.getString(8).toString());
                    helper.requestJson.put("cardNumber",cursor.getString(9).toString());
                    helper.requestJson.put("dateTime",cursor.getString(10).toString());
                    helper.requestJson.put("batchNumber",cursor.getString(11).toString());
                    helper.requestJson.put("billNumber",cursor.getString(12).toString());
                    helper.requestJson.put("transactionType",cursor.getString(13).toString());
                    helper.requestJson.put("cardType",cursor.getString(14).toString());
                    helper.requestJson.put("mid",cursor.getString(15).toString());
                    helper.requestJson.put("tid",cursor.getString(16).toString());
                    helper.requestJson.put("cardCategory",cursor.getString(17).toString());
                    helper.requestJson.put("transactionData",cursor.getString(18).toString());
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            array.put(helper.requestJson);
        }
        AppUtils.closeAndLog(cursor,"REquest Array::",array);

        return array;
    }

    /**
     * Counts only rows whose status is exactly 'OFFLINE'.
     */
    public int countOfflineRequests(){
        DatabaseWrapper helper=new DatabaseWrapper(context,getExternalDbPath());
        SQLiteDatabase db=helper.db;
        Cursor cursor=db.rawQuery("SELECT  * FROM OFFLINEDataTable WHERE status = 'OFFLINE';",null);
        int count=cursor.getCount();
        cursor.close();
        return count;
    }


    /**
     * Writes the value as given, so any encryption must be done by the caller.
     */
    public  void saveDes(String des)
    {
        DatabaseWrapper wrapper = new DatabaseWrapper(context,getExternalDbPath());

        wrapper.dbHelper.putKeyValue(wrapper.db,"des",des);
    }

    /**
     * Writes the key without encrypting it, unlike saveEncryptedOfflineKey.
     */
    public void storeOfflineKey(String offlineKey)
    {
        DatabaseWrapper wrapper = new DatabaseWrapper(context,getExternalDbPath());

        wrapper.dbHelper.putOfflineKeyValue(wrapper.db,"offlineKey",offlineKey);
    }

    /**
     * Produces between 300 and 499 uppercase hex digits and stores them as the "temp" setting,
     * which is what deriveKey reads.
     */
    public void generateTempKey()
    {
        DatabaseWrapper w=new DatabaseWrapper(context,getExternalDbPath());

        SecureRandom random = new SecureRandom();
        // nextInt(200) returns 0 to 199, so the length is 300 to 499, always more than the 279
        // characters deriveKey's slice needs.
        int size = random.nextInt(200) + 300;
        StringBuffer b = new StringBuffer();

        for (int i = 0; i < size; i++) {
            // nextInt(15) + 1 gives 1 to 15, and %X prints 10 to 15 as A to F, matching the
            // uppercase parse in deriveKey; the digit 0 never appears.
            b.append(String.format("%X", random.nextInt(15) + 1));
        }
        String tempKey= b.toString();
        w.writeSetting(tempKey,"temp");
    }

    /**
     * Recreates the key table of the external database if it exists,
     * then stores a new temp key and an RSA key pair encrypted
     * by the derived key.
     */
    public   synchronized void resetKeys()
    {
        File deviceDirectory=new File(Environment.getExternalStorageDirectory(),"/.PaysterOfflineExternal/PaysterExternalDB");
        // The table is dropped and recreated only when the folder already exists; later calls
        // through getExternalDbPath create the folder when it is missing.
        if(deviceDirectory.exists())
        {
            DatabaseWrapper w=new DatabaseWrapper(context,getExternalDbPath());
            OfflineDbHelper helper=w.dbHelper;
            SQLiteDatabase db=w.db;
            db.execSQL("DROP TABLE IF EXISTS Keys_Table");
            helper.onCreate(db);
        }


        // Must come before storeKeyPair, whose deriveKey calls read this new material.
        generateTempKey();

        storeKeyPair();

    }

    /**
     * Stores the RsaCipher singleton's private exponent, public exponent and modulus under
     * "private", "public" and "exponent", each encrypted with a key derived from the current
     * "temp" setting.
     */
    public void storeKeyPair()
    {
        DatabaseWrapper wrapper=new DatabaseWrapper(context,getExternalDbPath());
        try {
            RsaCipher cipher = RsaCipher.getInstance();

            StringBuilder sb=new StringBuilder();
            sb.append("D::").append(cipher.privateExponent)
                    .append("\nE::").append(cipher.publicExponent)
                    .append("\nN::").append(cipher.modulus);

            String privateKeyDES= CryptoUtil.encrypt(deriveKey(),cipher.privateExponent.toString());


            wrapper.dbHelper.putKeyValue(wrapper.db,"private", privateKeyDES);


            String publicKeyDES= CryptoUtil.encrypt(deriveKey(),cipher.publicExponent.toString());


            wrapper.dbHelper.putKeyValue(wrapper.db,"public", publicKeyDES);


            String exponentKeyDES= CryptoUtil.encrypt(deriveKey(),cipher.modulus.toString());


            wrapper.dbHelper.putKeyValue(wrapper.db,"exponent", exponentKeyDES);

        }  catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
    }


    // Derives the key by 37 rounds of hex-indexed lookups into the temp key material.
    public String deriveKey(){
        DatabaseWrapper w=new DatabaseWrapper(context,getExternalDbPath());

        String keyMaterial=w.readSetting("temp");

        String key="";

        // The key is derived only when the temp setting is non-empty.
        if(!keyMaterial.equals(""))
        {
            // Takes offsets 231 to 278; material from generateTempKey has at least 300 characters,
            // so the slice always fits.
            key = keyMaterial.substring(231,279);


            for (int i = 0; i < 37; i++) {
                String hex = "";
                for (int j = 0; j < key.length(); j=j+2) {
                    // Each pair becomes an offset from 0 to 255; for example "A3" gives (10 << 4)
                    // + 3 = 163 and is replaced by the material characters at offsets 163 and 164.
                    int tmp = ((key.charAt(j) >= 'A' ? key.charAt(j) - 'A' + 10 : key.charAt(j) - '0') << 4)
                            + (key.charAt(j + 1) >= 'A' ? key.charAt(j + 1) - 'A' + 10 : key.charAt(j + 1) - '0');

                    hex=hex +keyMaterial.substring(tmp,tmp+2);
                }
                key = hex;
            }
        }
        return key;


    }

    /**
     * Returns the absolute path of a fixed folder under the external storage root, creating the
     * folder with mkdirs when it is missing. If anything throws, the exception is discarded and
     * the result is null.
     */
    public String getExternalDbPath()
    {
        String dbpath=null;
        try {
            File deviceDirectory=new File(Environment.getExternalStorageDirectory(),"/.PaysterOfflineExternal/PaysterExternalDB");
            if(!deviceDirectory.exists())
            {
                deviceDirectory.mkdirs();
            }

            dbpath=deviceDirectory.getAbsolutePath();
        }
        catch(Exception ex)
        {}


        return dbpath;
    }


    /**
     * Counts every row in the external Keys_Table.
     */
    public int countKeys(){
        DatabaseWrapper wrapper=new DatabaseWrapper(context,getExternalDbPath());
        SQLiteDatabase db=wrapper.db;
        Cursor cursor=db.rawQuery("SELECT  * FROM Keys_Table",null);
        int countRows=cursor.getCount();
        cursor.close();
        return countRows;
    }
    /**
     * Reads "last_OFFLINEtransCount" through readSetting and "Offline_last_transId" by querying
     * OfflineKEYTable directly, then returns the larger of the two as an integer string. With no
     * offline row, the offline side counts as "0". For example, "7" and "15" give "15", and a
     * value that will not parse gives "0".
     */
    public String getLastTxnCount()
    {
        DatabaseWrapper w=new DatabaseWrapper(context,getExternalDbPath());
        String lastTxnCount =w.readSetting("last_OFFLINEtransCount");
        SQLiteDatabase db = w.db;

        String lastTxtCountOffline="";
        String storedTxnId="";

        try{
            // The key type is a fixed literal, so no caller value enters this query string.
            String selectQueryOffline = "SELECT keyDataValue FROM OfflineKEYTable WHERE keyDataType = '" + "Offline_last_transId" + "';";
            Cursor cursor = db.rawQuery(selectQueryOffline, null);
            if (cursor == null || cursor.getCount() <= 0 || !cursor.moveToNext()) {
                cursor.close();
            }
            else
            {
                storedTxnId=cursor.getString(0).toString();
                if(storedTxnId!=null || !storedTxnId.equals(""))
                {
                    lastTxtCountOffline=storedTxnId;
                }
            }
        }
        catch(Exception ex)
        {   ex.getMessage();
            ex.printStackTrace();
            lastTxtCountOffline=storedTxnId;
        }

        // An offline counter that was never stored becomes "0" so that it can be parsed.
        if (lastTxtCountOffline.equals("")) {
            lastTxtCountOffline = "0";
        }
        try {
            if (Integer.parseInt(lastTxnCount) > Integer.parseInt(lastTxtCountOffline)) {
                lastTxtCountOffline = lastTxnCount;
            }
        }
        catch(Exception ex){
            lastTxtCountOffline="0";
        }
        return lastTxtCountOffline;
    }

}
