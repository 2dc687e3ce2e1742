/*
 * Exercises the four cache classes on the Robolectric application's databases: AppDataStore by
 * service code, ServiceCacheStore and BillCache through saveRawData, and CacheStore through
 * replaceServiceData. Writing one id twice checks that the later list wins, and for CacheStore
 * that exactly one row remains. It also checks that an unknown id or an entry older than a day
 * reads back as null.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.bbps.cache.BillCache;
import app.cache.ServiceCacheStore;
import app.cache2.CacheStore;
import in.agent.avnspay.app.AppTest;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The four list caches keep one list per service id for a day. */
public class CacheStoresTest extends AppTest {
    private static final String BANKS = "[{\"bank_id\":1,\"bank_name\":\"State Bank\"},{\"bank_id\":2,\"bank_name\":\"Union Bank\"}]";

    @Test
    public void cachesStoreAndReturnTheList() {
        Context context = RuntimeEnvironment.getApplication();

        AppDataStore appData = new AppDataStore(context);
        // The empty list is written first, so reading back BANKS proves the second write replaced
        // it under id 11.
        appData.storeCacheData(11, "[]");
        appData.storeCacheData(11, BANKS);
        assertEquals(BANKS, appData.getCacheDataOnServiceId(11));
        // An id that was never stored yields null, not an empty string.
        assertNull(appData.getCacheDataOnServiceId(12));

        ServiceCacheStore aeps = new ServiceCacheStore(context);
        aeps.saveRawData(41, BANKS);
        assertEquals(BANKS, aeps.getRawData(41));

        BillCache bills = new BillCache(context);
        bills.saveRawData(31, BANKS);
        assertEquals(BANKS, bills.getCacheDataOnServiceId(31));
        // a list saved more than a day ago is not returned
        ContentValues old = new ContentValues();
        // The timestamp is set two days back, 2 × 86 400 000 = 172 800 000 ms, which is past the
        // one-day limit.
        old.put("DataTimestamp", System.currentTimeMillis() - 2 * 86400000L);
        // The null where-clause updates every row of AppCacheData in the bill cache's database;
        // here that is only id 31.
        bills.helper.getWritableDatabase().update("AppCacheData", old, null, null);
        assertNull(bills.getCacheDataOnServiceId(31));

        // the money-transfer cache is read back the way BankListScreen reads it
        CacheStore dmt = new CacheStore(context);
        dmt.replaceServiceData(51, "[]");
        dmt.replaceServiceData(51, BANKS);
        try (Cursor cursor = dmt.dbHelper.getWritableDatabase()
                .query("AppCacheData", dmt.columns, "ServiceID = 51", null, null, null, null)) {
            // There are two writes for id 51 but one row, so replaceServiceData replaces the row
            // rather than appending.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(BANKS, cursor.getString(cursor.getColumnIndex("RawData")));
        }
    }
}
