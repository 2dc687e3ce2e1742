/*
 * Stores offline payment records and key values in the database that DatabaseWrapper opens, and
 * keeps the key values encrypted under a key built from stored key material. Every method opens
 * its own DatabaseWrapper, so no database handle is held between calls; the Context is the only
 * state the object keeps. deriveKey is the hub: saveDes, storeDes and storeKeyPair encrypt with
 * its output, and getPrivateKey, getExponent and getDecryptedDes decrypt with it, so a value can
 * only be read back while the same key material is in place. resetKeys rebuilds the key table,
 * writes new temp material and only then calls storeKeyPair, which encrypts under whatever
 * material deriveKey reads at that moment.
 */
package app.payment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppUtils;
import app.crypto.CryptoUtil;

public class CryptoKeys {

    public Context context;

    public CryptoKeys(Context context)
    {
        this.context=context;
    }

    /**
     * Writes one row into OFFLINEDataTable with all eighteen arguments as text columns and returns
     * the row id from SQLiteDatabase.insert, which is -1 when the insert fails.
     */
    public long insertRequest(String url,String username,String requestMessage,String deviceId,String status,String userId,String txnCounter,String amount,String cardNumber,String dateTime,String batchNumber,String billNumber,String transactionType,String cardType,String mid,String tid,String cardCategory,String transactionData )
    {
        DatabaseWrapper w=new DatabaseWrapper(context);
        TraceLog.logLine("REQUEST MSG::::::::::"+requestMessage);
        SQLiteDatabase db=w.db;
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
        // getRequestsForUser reads these columns back by index, not by name, so the table's column
        // order decides which value lands in which JSON field.
        long insert=db.insert("OFFLINEDataTable",null,values);
        Cursor cursor=db.rawQuery("SELECT  * FROM OFFLINEDataTable WHERE status = 'OFFLINE';",null);
        cursor.getCount();
        cursor.close();
        return insert;
    }

    /**
     * Decrypts the value stored under "exponent" with the derived key. storeKeyPair fills that
     * entry with the RSA modulus, so the result is the modulus as a decimal string.
     */
    public String getExponent(){
        String derivedKey=deriveKey();
        DatabaseWrapper w=new DatabaseWrapper(context);
        CryptoUtil.decrypt(derivedKey,w.dbHelper.getKeyValue(w.db,"exponent"));
        String derivedKey1=deriveKey();
        DatabaseWrapper w1=new DatabaseWrapper(context);
        String key=CryptoUtil.decrypt(derivedKey1,w1.dbHelper.getKeyValue(w1.db,"exponent"));

        return key;

    }

    /**
     * Encrypts data through the RsaCipher singleton, passing two fixed numeric strings together
     * with the private exponent from getPrivateKey and the modulus from getExponent. It returns
     * null only when the cipher throws NoSuchAlgorithmException or InvalidKeySpecException; other
     * exceptions reach the caller.
     */
    public final String encryptData(String data)
    {
        try {

            RsaCipher cipher = RsaCipher.getInstance();
            getPrivateKey();
            getExponent();
            String buffer = null;

            buffer = cipher.encrypt(data,"113174398256696115215705041153748956255184933170579486170965046548570942985701","12817433142964288262962052746139636040380091255018719699646920466350241036072033932140195830593133711147118275079619971558994851384294783664190517041992677",getPrivateKey(),getExponent());

            return buffer;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Encrypts the given key with the derived key and writes the same ciphertext twice: under
     * "des" in the key table and under "OfflineDes" in the offline key table. getDesKey falls back
     * to the "OfflineDes" copy.
     */
    public void saveDes(String privateKey){

        DatabaseWrapper wrapper=new DatabaseWrapper(context);
        String key=deriveKey();

        String privateKeyDES= CryptoUtil.encrypt(key,privateKey);


        wrapper.dbHelper.insertKeyValue(wrapper.db,"des",privateKeyDES);
        wrapper.dbHelper.insertOfflineKeyValue(wrapper.db,"OfflineDes",privateKeyDES);

    }

    /**
     * Uses the same encryption as saveDes but writes only the "des" entry, leaving "OfflineDes" as
     * it was.
     */
    public void storeDes(String privateKey){

        DatabaseWrapper wrapper=new DatabaseWrapper(context);
        String key=deriveKey();

        String privateKeyDES= CryptoUtil.encrypt(key,privateKey);


        wrapper.dbHelper.putKeyValue(wrapper.db,"des",privateKeyDES);

    }

    /**
     * Encrypts with the raw temp material from readTempKey instead of deriveKey's output, so
     * decrypting the value needs that same temp material.
     */
    public void saveOfflineKey(String OfflineKey)
    {
        DatabaseWrapper wrapper=new DatabaseWrapper(context);
        DatabaseWrapper w=new DatabaseWrapper(context);
        String offlineKey= CryptoUtil.encrypt(w.readTempKey(),OfflineKey);
        wrapper.dbHelper.putOfflineKeyValue(wrapper.db,"offlineKey", offlineKey);
    }

    /**
     * Only the digest from CryptoUtil.sha1 is written, never the PIN itself. Any exception from
     * hashing or writing is printed and swallowed, so the caller gets no sign of failure.
     */
    public void savePinSha1(String pinsha1)
    {
        try {
            DatabaseWrapper wrapper = new DatabaseWrapper(context);
            String sha = CryptoUtil.sha1(pinsha1);
            wrapper.dbHelper.putKeyValue(wrapper.db,"pinsha1",sha);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Deletes the rows whose txnCounter equals txnId, bound as a query parameter. The delete runs
     * only when the table holds at least one row; an id that matches no row deletes nothing, and
     * errors are printed and swallowed.
     */
    public void deleteTransaction(String txnId)
    {
        DatabaseWrapper w=new DatabaseWrapper(context);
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
     * Builds one JSON object per row for the given user, in txnCounter order. Values are read by
     * column index: index 7 becomes UniqueRefId, and indexes 8 to 18 fill amount through
     * transactionData in the order the row was inserted.
     */
    public JSONArray getRequestsForUser(String username){
        DatabaseWrapper w=new DatabaseWrapper(context);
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
     * Counts only rows whose status is exactly 'OFFLINE'; rows with any other status are left out.
     */
    public int countOfflineRequests(){
        DatabaseWrapper w=new DatabaseWrapper(context);
        SQLiteDatabase db=w.db;
        Cursor cursor=db.rawQuery("SELECT  * FROM OFFLINEDataTable WHERE status = 'OFFLINE';",null);
        int nuRows=cursor.getCount();
        cursor.close();
        return nuRows;
    }

    /**
     * Decrypts the "private" entry, which storeKeyPair fills with the RSA private exponent, and
     * returns it in decimal. This works only while deriveKey yields the key that was used when the
     * value was stored.
     */
    public String getPrivateKey(){
        String derivedKey=deriveKey();
        DatabaseWrapper w=new DatabaseWrapper(context);
        CryptoUtil.decrypt(derivedKey,w.dbHelper.getKeyValue(w.db,"private"));
        String derivedKey1=deriveKey();
        DatabaseWrapper w1=new DatabaseWrapper(context);
        String privateKeyDes=CryptoUtil.decrypt(derivedKey1,w1.dbHelper.getKeyValue(w1.db,"private"));
        return privateKeyDes;
    }

    /**
     * Returns the ciphertext as saveOfflineKey stored it, without decrypting it.
     */
    public String getOfflineKey(){
        DatabaseWrapper w=new DatabaseWrapper(context);
        return w.dbHelper.getOfflineKeyValue(w.db,"offlineKey");
    }

    /**
     * Decrypts the DES key from getDesKey with the derived key. If that throws, it writes new temp
     * key material and retries once; a second failure reaches the caller.
     */
    public String getDecryptedDes(){
       try {
           return  CryptoUtil.decrypt(deriveKey(),getDesKey());
        }
        catch (Exception e)
        {
            DatabaseWrapper wrapper=new DatabaseWrapper(context);
            wrapper.generateTempKey();
            wrapper.storeTempKey(wrapper.readTempKey(),"temp");
            return  CryptoUtil.decrypt(deriveKey(),getDesKey());
        }

    }

    public String getOfflineDeviceId(){
        DatabaseWrapper w=new DatabaseWrapper(context);
        return w.dbHelper.getOfflineKeyValue(w.db,"OfflineDeviceId");
    }

    /**
     * Prefers the value from getStoredDESTempOffline when it is neither null nor empty, and
     * otherwise reads "OfflineDes", which saveDes fills. Each check opens a new wrapper and reads
     * the value again.
     */
    public String getDesKey()
    {
        String deskeystored;
        if(new DatabaseWrapper(context).getStoredDESTempOffline() !=null && !new DatabaseWrapper(context).getStoredDESTempOffline().equals("")) {
            deskeystored = new DatabaseWrapper(context).getStoredDESTempOffline();
        }
        else
        {
            DatabaseWrapper w=new DatabaseWrapper(context);
            deskeystored=w.dbHelper.getOfflineKeyValue(w.db,"OfflineDes");
        }
        return deskeystored;

    }

   /**
    * Synchronized on this instance, so two resets through the same object cannot interleave;
    * separate CryptoKeys objects do not share the lock.
    */
   public  synchronized void resetKeys()
    {
        DatabaseWrapper w=new DatabaseWrapper(context);
        OfflineDbHelper helper=w.dbHelper;
        SQLiteDatabase db=w.db;
        // Dropping Keys_Table and then calling the helper's onCreate on the same database discards
        // every stored key value before new ones are written.
        db.execSQL("DROP TABLE IF EXISTS Keys_Table");
        helper.onCreate(db);
        DatabaseWrapper wrapper=new DatabaseWrapper(context);
        wrapper.generateTempKey();
        // Only this second generated key is stored as "temp".
        String tempKey=wrapper.generateTempKey();
        wrapper.storeTempKey(tempKey,"temp");

        storeKeyPair();

    }

    /**
     * Takes the RSA numbers held by the RsaCipher singleton and stores each one, encrypted with a
     * fresh deriveKey call, under "private" (private exponent), "public" (public exponent) and
     * "exponent" (modulus). All three calls read the same material, so one key covers all three
     * values.
     */
    public void storeKeyPair()
    {
        DatabaseWrapper wrapper=new DatabaseWrapper(context);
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

    // Derives the key by 37 rounds of hex-indexed lookups into the key material.
    public String deriveKey(){
        DatabaseWrapper w=new DatabaseWrapper(context);

        // Stored material is used when it is non-null and non-empty; otherwise the else branch
        // works from the temp material.
        String keyMaterial=w.readStoredKey();

        String key="";

        if(keyMaterial!=null && !keyMaterial.equals(""))
        {
            // Seeds the key with the 48 characters at offsets 231 to 278, so the material must be
            // at least 279 characters long or substring throws.
            key = keyMaterial.substring(231,279);


            // Each round reads the key two characters at a time as one hex byte from 0 to 255 and
            // replaces the pair with the two material characters at that offset. For example, the
            // pair "1F" gives (1 << 4) + 15 = 31 and becomes the characters at offsets 31 and 32.
            // Twenty-four pairs give 48 new characters, so the key stays 48 long in every round.
            for (int i = 0; i < 37; i++) {
                String hex = "";
                for (int j = 0; j < key.length(); j=j+2) {
                    // Any character at or above 'A' counts as a letter digit, so only 0-9 and
                    // uppercase A-F map correctly to 0-15.
                    int tmp = ((key.charAt(j) >= 'A' ? key.charAt(j) - 'A' + 10 : key.charAt(j) - '0') << 4)
                            + (key.charAt(j + 1) >= 'A' ? key.charAt(j + 1) - 'A' + 10 : key.charAt(j + 1) - '0');

                    hex=hex +keyMaterial.substring(tmp,tmp+2);
                }
                key = hex;
            }
        }
        else
        {
            // Runs the same 37-round walk, with both the seed and the lookups taken from the temp
            // material.
            String keyMaterialTemp=new DatabaseWrapper(context).readTempKey();//get keymaterial from temp key
            key=keyMaterialTemp.substring(231,279);


            for (int i = 0; i < 37; i++) {
                String hex = "";
                for (int j = 0; j < key.length(); j=j+2) {
                    int tmp = ((key.charAt(j) >= 'A' ? key.charAt(j) - 'A' + 10 : key.charAt(j) - '0') << 4)
                            + (key.charAt(j + 1) >= 'A' ? key.charAt(j + 1) - 'A' + 10 : key.charAt(j + 1) - '0');

                    hex=hex +keyMaterialTemp.substring(tmp,tmp+2);
                }
                key = hex;
            }
        }
        return key;


    }



    /**
     * Counts every row in Keys_Table, whatever its key type.
     */
    public int countKeys(){
        DatabaseWrapper wrapper=new DatabaseWrapper(context);
        SQLiteDatabase db=wrapper.db;
        Cursor cursor=db.rawQuery("SELECT  * FROM Keys_Table",null);
        int countRows=cursor.getCount();
        cursor.close();
        return countRows;
    }
    /**
     * Returns the larger of "last_OFFLINEtransCount" from the key table and "Offline_last_transId"
     * from the offline table, compared as integers; an empty offline value counts as 0. For "12"
     * and "9" it returns "12". If either value fails to parse, for example "" with "5", the result
     * is "0" rather than the other counter.
     */
    public String getLastTxnCount()
    {
        DatabaseWrapper w=new DatabaseWrapper(context);
        String lastTxnCount =w.dbHelper.getKeyValue(w.db,"last_OFFLINEtransCount");
        String lastTxtCountOffline=w.dbHelper.getOfflineKeyValue(w.db,"Offline_last_transId");
        try {
            if (lastTxtCountOffline.equals("")) {
                lastTxtCountOffline = "0";
            }
            if (Integer.parseInt(lastTxnCount) > Integer.parseInt(lastTxtCountOffline)) {
                lastTxtCountOffline = lastTxnCount;
            }
        }
        catch(Exception ex){
            lastTxtCountOffline="0";
        }
        return lastTxtCountOffline;
    }

    /**
     * Returns the raw ciphertext under "OfflineDes", the same value getDesKey falls back to.
     */
    public String getOfflineDes()
    {
        DatabaseWrapper w=new DatabaseWrapper(context);
        return w.dbHelper.getOfflineKeyValue(w.db,"OfflineDes");
    }

    /**
     * Copies the stored key material unchanged into the offline table under "offlineKeyTemp".
     */
    public void refreshOfflineKeyTemp(){
        DatabaseWrapper w=new DatabaseWrapper(context);
        w.readStoredKey();
        w.dbHelper.putOfflineKeyValue(w.db,"offlineKeyTemp",w.readStoredKey());
    }

    /**
     * Returns the temp material, not the stored material that deriveKey prefers.
     */
    public  String getKeyMaterial(){
       return new DatabaseWrapper(context).readTempKey();
    }

    public String getDeviceId(){
        DatabaseWrapper w=new DatabaseWrapper(context);
        return  w.dbHelper.getKeyValue(w.db,"deviceId");
    }

}
