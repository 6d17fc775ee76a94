/*
 * Keeps receipts of paid orders that have not yet been delivered in SQLite, keyed by bill number.
 * Each method opens the database itself and closes the helper before returning, so callers create
 * a fresh instance for each use. Writes take the openid from APPayMananger's current request,
 * while reads filter on the openid from APDataInterface's user info; a row only comes back when
 * the two match.
 */
package com.tencent.midas.oversea.business.payhub.tstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.midas.oversea.business.APPayMananger;
import com.tencent.midas.oversea.comm.APDataInterface;
import com.tencent.midas.oversea.data.channel.APPayReceipt;

import java.util.ArrayList;
import java.util.List;

public class UnProvideOrderCenter {

	public static final String TABLE_NAME = "unprovidedorderdatabase";

	public static final String COLUMN_BILLNO = "billno";
	public static final String COLUMN_OPENID = "openid";
	public static final String COLUMN_OFFERID = "offerid";
	public static final String COLUMN_RECEIPT = "receipt";
	public static final String COLUMN_RECEIPT_SIG = "receiptsig";
	public static final String COLUMN_TXID = "txid";

	static volatile UnProvideOrderCenter mCenter;
	private Context mContext;
	private APTstoreDataBaseHelper dbHelper;
	private SQLiteDatabase database;

	UnProvideOrderCenter(Context context) {
		mContext = context;
		// The database file is named after the table.
		dbHelper = new APTstoreDataBaseHelper(context, TABLE_NAME, null, 1);
	}

	public ArrayList<APPayReceipt> getUnProvideOrder() {
		ArrayList<APPayReceipt> orders = new ArrayList<APPayReceipt>();
		try {
			database = dbHelper.getReadableDatabase();
			// Selects all columns of the rows whose openid equals the current user's.
			Cursor c = database.query(TABLE_NAME, null, COLUMN_OPENID + "= ?",
					new String[] { APDataInterface.singleton().getUserInfo().openId }, null, null, null);
			if (c.moveToFirst()) {
				do {
					APPayReceipt payReceipt = new APPayReceipt();
					payReceipt.receipt = c.getString(c.getColumnIndex(COLUMN_RECEIPT));
					payReceipt.receipt_sig = c.getString(c.getColumnIndex(COLUMN_RECEIPT_SIG));
					// sku carries the bill number, which is the value postProvide later passes
					// back for deletion.
					payReceipt.sku = c.getString(c.getColumnIndex(COLUMN_BILLNO));
					orders.add(payReceipt);
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		dbHelper.close();
		return orders;
	}

	public void addUnProvideOrder(APPayReceipt apPayReceipt, String billno, String txid) {
		// Nothing is written without a receipt, a bill number and a txid.
		if (apPayReceipt == null || TextUtils.isEmpty(billno) || TextUtils.isEmpty(txid)) {
			return;
		}
		database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_OPENID, APPayMananger.singleton().getCurBaseRequest().openId);
		values.put(COLUMN_OFFERID, APPayMananger.singleton().getCurBaseRequest().offerId);
		values.put(COLUMN_BILLNO, billno);
		values.put(COLUMN_RECEIPT, apPayReceipt.receipt);
		values.put(COLUMN_RECEIPT_SIG, apPayReceipt.receipt_sig);
		values.put(COLUMN_TXID, txid);
		// SQLiteDatabase.insert returns -1 instead of throwing on failure, for example on a
		// duplicate bill number; the result is ignored.
		database.insert(TABLE_NAME, "", values);
		dbHelper.close();
	}

	public void delUnProvideOrder(List<String> billnoList) {
		database = dbHelper.getWritableDatabase();

		// The database is opened before this check and closed on both paths.
		if(billnoList==null||billnoList.size()==0){
			dbHelper.close();
			return ;
		}
		for (String billno : billnoList) {
			// One bound DELETE per bill number; a number with no row deletes nothing.
			database.execSQL("DELETE FROM " + TABLE_NAME + "  WHERE " + COLUMN_BILLNO + "= ?", new Object[] { billno });
		}
		dbHelper.close();

	}

}
