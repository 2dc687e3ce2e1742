/*
 * Opens the offline SQLite database once per instance and keeps the open handle in db. Every read
 * and write passes that handle to OfflineDbHelper, which picks the table. Named settings go to
 * Keys_Table, while the offline copy of the key material is read from Offline_Keys_Table.
 */
package app.payment;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.security.SecureRandom;

/**
 * Opens the offline database (in the app's storage, or at a given path on external storage)
 * and keeps its named settings: the key material ("key"), the temporary key ("temp") and the
 * offline counters.
 */
public class DatabaseWrapper {
    public final OfflineDbHelper dbHelper;
    public final SQLiteDatabase db;

    public DatabaseWrapper(Context context) {
        this.dbHelper = new OfflineDbHelper(context, OfflineDbHelper.DB_NAME);
        this.db = dbHelper.getWritableDatabase();
    }

    /**
     * A null directory falls back to the app's files directory. mkdirs creates any missing
     * folders, and its result is not checked, so a failed create only surfaces when
     * getWritableDatabase cannot open the file.
     */
    public DatabaseWrapper(Context context, String directory) {
        File dir = new File(directory == null ? context.getFilesDir().getPath() : directory);
        dir.mkdirs();
        this.dbHelper = new OfflineDbHelper(context, new File(dir, OfflineDbHelper.DB_NAME).getPath());
        this.db = dbHelper.getWritableDatabase();
    }

    public String readSetting(String name) {
        return dbHelper.getKeyValue(db, name);
    }

    /**
     * Argument order is value then name, the reverse of putKeyValue. An existing value under the
     * same name is replaced.
     */
    public void writeSetting(String value, String name) {
        dbHelper.putKeyValue(db, name, value);
    }

    public String readStoredKey() {
        return readSetting("key");
    }

    public String readTempKey() {
        return readSetting("temp");
    }

    /** The offline copy of the key material kept under "offlineKeyTemp". */
    public String getStoredDESTempOffline() {
        return dbHelper.getOfflineKeyValue(db, "offlineKeyTemp");
    }

    public void storeTempKey(String value, String name) {
        writeSetting(value, name);
    }

    /** 512 random hex digits of key material (the key is derived from digits 231-279 of it). */
    public String generateTempKey() {
        // 256 bytes printed as two uppercase hex digits each give 512 characters. %02X prints a
        // byte unsigned, so -1 becomes FF and 10 becomes 0A.
        byte[] bytes = new byte[256];
        new SecureRandom().nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
