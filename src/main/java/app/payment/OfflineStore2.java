/*
 * Keeps offline payment data in an SQLite database under the app's external files directory:
 * queued transactions in OFFLINEDataTable, key material in Keys_Table and an offline key in
 * OfflineKEYTable. Every method opens its own DatabaseWrapper on databasePath, which the
 * constructor fixes once. Key handling follows a fixed order. resetKeysTable recreates the keys
 * table, generateTempKey stores a random hex string under the "temp" setting, and storeRsaKeys
 * then encrypts the RSA parts with a key that deriveTempKey computes from that string.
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

import app.crypto.CryptoUtil;

public class OfflineStore2 {

	public String databasePath;
	public Context context;

	public OfflineStore2(Context context) {
		this.context = context;
		this.databasePath = getStoragePath(context);
	}

	/**
	 * Returns an empty string when the stored temp setting is empty. Otherwise every round reads
	 * the current 48-character window as 24 hex pairs and builds the next window from the two
	 * characters at each pair's offset, so each round again yields 48 characters.
	 */
	public String deriveTempKey() {
		DatabaseWrapper openerOld = new DatabaseWrapper(context,
				this.databasePath);

		String tempKey = openerOld.readSetting("temp");
		String diff = "";

		// generateTempKey writes 300 to 499 characters, so both the window ending at 279 and any
		// offset up to 0xFF plus two stay inside the string.
		if (!tempKey.equals("")) {

			// Each hex pair of the current window is an offset into the stored string; repeated 37 times
			diff = tempKey.substring(231, 279);
			int cnt = 0;
			do {
				String ss = "";
				for (int i = 0; i < diff.length(); i += 2) {
					int ch1 = (int) diff.charAt(i);
					// Converts one hex digit, expecting uppercase as generateTempKey writes: 'A'
					// to 'F' (65 and up) map to 10 to 15, and '0' to '9' map to 0 to 9. For
					// example, the pair "1F" gives (1 << 4) + 15 = 31 and appends
					// tempKey.substring(31, 33).
					if (ch1 >= 65) {
						ch1 -= 65;
						ch1 += 10;
					} else {
						ch1 -= 48;
					}
					ch1 <<= 4;
					int ch2 = (int) diff.charAt(i + 1);
					if (ch2 >= 65) {
						ch2 -= 65;
						ch2 += 10;
					} else {
						ch2 -= 48;
					}
					ch1 += ch2;
					ss += tempKey.substring(ch1, ch1 + 2);
				}
				diff = ss;
				++cnt;
			} while (cnt < 37);
		}
		return diff;
	}

	/**
	 * Encrypts the decimal text of the private exponent, the public exponent and the modulus with
	 * the derived temp key. They are stored under "private", "public" and "exponent"; the modulus
	 * is the value stored as "exponent". The derived key is recomputed for each value. Algorithm
	 * or key-spec failures are only logged, and any values already written stay.
	 */
	public void storeRsaKeys() {
		DatabaseWrapper openerOld = new DatabaseWrapper(context,
				this.databasePath);
		try {
			RsaCipher keyPair = RsaCipher.getInstance();
			String p = CryptoUtil.encrypt(deriveTempKey(),
					keyPair.privateExponent.toString());
			openerOld.dbHelper.putKeyValue(openerOld.db, "private", p);
			String p1 = CryptoUtil.encrypt(deriveTempKey(),
					keyPair.publicExponent.toString());
			openerOld.dbHelper.putKeyValue(openerOld.db, "public", p1);
			String p2 = CryptoUtil.encrypt(deriveTempKey(),
					keyPair.modulus.toString());
			openerOld.dbHelper.putKeyValue(openerOld.db, "exponent", p2);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the path of the last of the app's external files directories. Returns an empty
	 * string when that list is null or external storage is not mounted.
	 */
	public String getStoragePath(Context context) {
		File[] fileList = context.getExternalFilesDirs(null);
		if (fileList != null) {
			boolean mExternalStorageAvailable = Environment.MEDIA_MOUNTED
					.equals(Environment.getExternalStorageState());

			if (mExternalStorageAvailable) {
				return fileList[fileList.length - 1] + "";
			} else
				return "";
		}
		return "";
	}

	/**
	 * Picks a length from 300 to 499 and writes that many uppercase hex digits under "temp". Every
	 * digit is 1 to F, because nextInt(15) + 1 never yields 0.
	 */
	public void generateTempKey() {
		DatabaseWrapper openerOld = new DatabaseWrapper(context,
				this.databasePath);
		SecureRandom random = new SecureRandom();
		int keyLen = random.nextInt(200) + 300;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < keyLen; ++i) {
			int rand = random.nextInt(15) + 1;
			sb.append(String.format("%X", rand));
		}
		String key = sb.toString();
		openerOld.writeSetting(key, "temp");

	}

	/**
	 * Synchronized, so resets on the same instance cannot interleave. dbHelper.onCreate runs after
	 * the drop, and the temp string must be written before storeRsaKeys derives its key from it.
	 */
	public synchronized void resetKeysTable() {

		DatabaseWrapper openerOld = new DatabaseWrapper(context,
				this.databasePath);
		openerOld.db.execSQL("DROP TABLE IF EXISTS Keys_Table");
		openerOld.dbHelper.onCreate(openerOld.db);

		generateTempKey();
		storeRsaKeys();

	}

	/**
	 * Counts only rows whose status is exactly 'OFFLINE'; insertOfflineTransaction stores whatever
	 * status it is given.
	 */
	public int getOfflineCount() {
		int i = 0;
		DatabaseWrapper openerOld = new DatabaseWrapper(context,
				this.databasePath);
		Cursor cursorOld = openerOld.db.rawQuery(
				"SELECT  * FROM OFFLINEDataTable WHERE status = 'OFFLINE';",
				null);
		i = cursorOld.getCount();
		cursorOld.close();
		return i;
	}

	public int getKeysCount() {
		int i = 0;
		DatabaseWrapper openerOld = new DatabaseWrapper(context,
				this.databasePath);
		Cursor cursorOld = openerOld.db.rawQuery(
				"SELECT  * FROM Keys_Table", null);
		i = cursorOld.getCount();

		cursorOld.close();

		return i;
	}

	public void saveOfflineKey(String bb) {

		DatabaseWrapper openerOld = new DatabaseWrapper(context,
				this.databasePath);
		openerOld.dbHelper.putOfflineKeyValue(openerOld.db, "offlineKey", bb);
	}

	/**
	 * Writes the same "offlineKey" entry as saveOfflineKey, but encrypts the value with the
	 * derived temp key first.
	 */
	public void saveEncryptedOfflineKey(String bb) {

		DatabaseWrapper openerOld = new DatabaseWrapper(context,
				this.databasePath);
		String pk = CryptoUtil.encrypt(deriveTempKey(), bb);
		openerOld.dbHelper.putOfflineKeyValue(openerOld.db, "offlineKey", pk);
	}

	public void storeDes(String bb) {

		DatabaseWrapper openerOld = new DatabaseWrapper(context,
				this.databasePath);
		openerOld.dbHelper.putKeyValue(openerOld.db, "des", bb);

	}

	/**
	 * Stores the digest from CryptoUtil.sha1 under "pinsha1". Failures are only logged, so the
	 * caller is not told when nothing was stored.
	 */
	public void storePinHash(String pin) {
		try {
			DatabaseWrapper openerOld = new DatabaseWrapper(context,
					this.databasePath);
			String pinSha = CryptoUtil.sha1(pin);
			openerOld.dbHelper.putKeyValue(openerOld.db, "pinsha1", pinSha);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails. Opens the
	 * database on a freshly computed storage path instead of databasePath.
	 */
	public long insertOfflineTransaction(String url, String username,
			String requestMessage, String deviceId, String status,
			String userId, String txnCounter, String amount, String cardNumber,
			String dateTime, String batchNumber, String billNumber,
			String transactionType, String cardType, String mid, String tid,
			String cardCategory, String transactionData) {
		long lastInsertedRecord;
		DatabaseWrapper openerOld = new DatabaseWrapper(context,
				getStoragePath(context));
		TraceLog.logLine("REQUEST MSG::::::::::" + requestMessage);
		SQLiteDatabase db = openerOld.db;
		ContentValues values = new ContentValues();
		values.put("username", username);
		values.put("url", url);
		values.put("requestMessage", requestMessage);
		values.put("deviceId", deviceId);
		values.put("status", status);
		values.put("userId", userId);
		values.put("txnCounter", txnCounter);
		values.put("amount", amount);
		values.put("cardNumber", cardNumber);
		values.put("dateTime", dateTime);
		values.put("batchNumber", batchNumber);
		values.put("billNumber", billNumber);
		values.put("transactionType", transactionType);
		values.put("cardType", cardType);
		values.put("mid", mid);
		values.put("tid", tid);
		values.put("cardCategory", cardCategory);
		values.put("transactionData", transactionData);
		lastInsertedRecord = db.insert("OFFLINEDataTable", null, values);
		String and = "SELECT  * FROM OFFLINEDataTable WHERE status = 'OFFLINE';";
		String Query = and;
		Cursor cursorOld = db.rawQuery(Query, null);
		int cnt = cursorOld.getCount();
		cursorOld.close();

		return lastInsertedRecord;
	}

	/**
	 * Deletes every row whose txnCounter matches, but only when the table has rows; exceptions are
	 * logged and swallowed.
	 */
	public void deleteOfflineTransaction(String txnCounter) {
		DatabaseWrapper openerOld = new DatabaseWrapper(context,
				this.databasePath);
		try {
			SQLiteDatabase mdb = openerOld.db;
			Cursor cursorOld = mdb.rawQuery("SELECT  * FROM OFFLINEDataTable",
					null);
			long count = DatabaseUtils.queryNumEntries(mdb, "OFFLINEDataTable");
			if (cursorOld.getCount() > 0) {
				String where = "txnCounter = ?";
				mdb.delete("OFFLINEDataTable", where, new String[] { txnCounter });
			}
			cursorOld.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the larger of the "last_OFFLINEtransCount" setting and the Offline_last_transId
	 * value in OfflineKEYTable. A missing table value counts as 0, and if either value is not an
	 * integer the result is "0". For example, setting "15" and table "12" return "15".
	 */
	public String getLastTransactionCount() {
		DatabaseWrapper openerOld = new DatabaseWrapper(context,
				this.databasePath);
		String databaseCount = "0";
		String syncCount = "";

		databaseCount = openerOld.readSetting("last_OFFLINEtransCount");

		try {

			SQLiteDatabase db = openerOld.db;
			String selectQuery = "SELECT keyDataValue FROM OfflineKEYTable WHERE keyDataType = '"
					+ "Offline_last_transId" + "';";
			Cursor cursor = null;

			cursor = db.rawQuery(selectQuery, null);
			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToNext()) {
				syncCount = cursor.getString(0);
				syncCount = syncCount.toString();

			} else {
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		try {
			if (syncCount.equals("")) {
				syncCount = "0";
			}
			int dbC = Integer.parseInt(databaseCount);
			int syncC = Integer.parseInt(syncCount);
			if (dbC > syncC) {
				return databaseCount;
			} else
				return syncCount;
		} catch (Exception e) {
			return "0";
		}
	}

}
