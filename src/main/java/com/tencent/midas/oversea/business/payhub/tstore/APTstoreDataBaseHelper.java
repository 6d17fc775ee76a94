/*
 * Creates the SQLite schema for the unprovided-order table. The version argument is not passed on;
 * VERSION_CODE 1 is always used.
 */
package com.tencent.midas.oversea.business.payhub.tstore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class APTstoreDataBaseHelper extends SQLiteOpenHelper {

	private static final int VERSION_CODE = 1;

	/**
	 * Column names come from UnProvideOrderCenter. billno is the primary key, so a second row with
	 * the same bill number is rejected, and IF NOT EXISTS keeps repeated creation harmless.
	 */
	private final String CREATE_TABLE_UNPROVIDEDORDER = "CREATE TABLE IF NOT EXISTS " + UnProvideOrderCenter.TABLE_NAME + " ("
			+ UnProvideOrderCenter.COLUMN_BILLNO + " VARCHAR(128) PRIMARY KEY," + UnProvideOrderCenter.COLUMN_OPENID + " VARCHAR(128),"
			+ UnProvideOrderCenter.COLUMN_OFFERID + " VARCHAR(64)," + UnProvideOrderCenter.COLUMN_TXID + " VARCHAR(128),"
			+ UnProvideOrderCenter.COLUMN_RECEIPT + " VARCHAR(1024)," + UnProvideOrderCenter.COLUMN_RECEIPT_SIG + " VARCHAR(1024)"
			+ ")";

	public APTstoreDataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, VERSION_CODE);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_UNPROVIDEDORDER);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
