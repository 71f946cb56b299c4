/*
 * Keeps a local SQLite table of records keyed by a text data_id, each with a title, content, time
 * and an integer read flag, mapped to and from DataModel. The inner SQLiteHelper creates the table
 * on first use; on a version change it drops the table and recreates it, discarding all rows. The
 * data methods call open first, which stores the writable database in the shared dp field; getAll
 * does not call open and reads that field directly. mQuery works as an upsert by id: it inserts
 * when no row matches and updates otherwise.
 */
package hz.com.xd.android.zyzj.common.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库
 * 
 */
public class SqliteLinsten {
	private SQLiteHelper sqlite;
	private SQLiteDatabase dp;
	private static SqliteLinsten sql;
	/**
	 * Raising this value makes onUpgrade drop the table and recreate it empty, losing every cached
	 * row.
	 */
	private static final int DATA_VERSION = 1;
	private static final String DATA_NAME = "data.db";
	private static final String DATA_TABLENAME = "wscz_cache_user";
	private static final String DATA_TITLE = "data_title";
	private static final String DATA_ID = "data_id";
	private static final String DATA_CONTENT = "data_content";
	private static final String DATA_TIME = "data_time";
	private static final String DATA_READ = "data_read";
	private Context context;
	
	/**
	 * data_id has no UNIQUE constraint; only the lookup in mQuery keeps one row per id, and
	 * calling insert directly can add duplicates.
	 */
	private final static String DATA_CON = "create table " + DATA_TABLENAME
			+ " (id integer default '1' not null primary key autoincrement, "
			+ DATA_ID + " text not null," + DATA_TITLE + " text not null,"
			+ DATA_CONTENT + " text not null," + DATA_TIME + " text not null,"
			+ DATA_READ + " integer not null)";

	public static class DataModel implements Serializable {
		public String id = "";
		public String title = "";
		public String content = "";
		public String time = "";
		public int read;

		@Override
		public String toString() {
			return "DataModel [id=" + id + ", title=" + title + ", content="
					+ content + ", time=" + time + ", read=" + read + "]";
		}

	}

	public class SQLiteHelper extends SQLiteOpenHelper {
		public SQLiteHelper(Context context) {
			super(context, DATA_NAME, null, DATA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATA_CON);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
			db.execSQL("DROP TABLE IF EXISTS " + DATA_TABLENAME);
			onCreate(db);
		}

	}

	public SqliteLinsten(Context context) {
		this.context = context;
		sqlite = new SQLiteHelper(context);
	}

	/**
	 * The first Context passed is kept for the life of the process; the public constructor can
	 * still create separate instances, each with its own helper.
	 */
	public static SqliteLinsten getInstance(Context context) {
		if (sql == null) {
			sql = new SqliteLinsten(context);
		}
		return sql;
	}

	/**
	 * 插入数据
	 * 
	 * @param data
	 * @return boolean
	 */
	public boolean insert(DataModel data) {
		try {
			open();
			ContentValues incontentValues = new ContentValues();
			// Appending an empty string turns a null field into the text "null", so the not-null
			// columns never reject the row.
			incontentValues.put(DATA_TITLE, data.title + "");
			incontentValues.put(DATA_CONTENT, data.content + "");
			incontentValues.put(DATA_TIME, data.time + "");
			incontentValues.put(DATA_ID, data.id + "");
			incontentValues.put(DATA_READ, data.read);
			dp.insert(DATA_TABLENAME, null, incontentValues);
			// The database is closed after each insert, and the next operation reopens it through
			// open.
			dp.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void mQuery(DataModel data) {
		try {
			open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Cursor cursor = dp.query(DATA_TABLENAME, new String[] { DATA_ID,
				DATA_TIME, DATA_CONTENT, DATA_TITLE, DATA_READ }, DATA_ID
				+ " = ?", new String[] { data.id }, null, null, null, null);
		// When no row has this id, the record is inserted; otherwise updata rewrites every row
		// that carries the id.
		if (cursor.getCount() == 0) {
			insert(data);
		} else {
			updata(data, data.id);
		}
	}

	public List<DataModel> getData() {
		List<DataModel> list = new ArrayList<DataModel>();
		Cursor cursor = null;
		SQLiteDatabase dp = null;
		try {
			dp = open();
			cursor = getAll();
			// On an empty table moveToFirst finds nothing and isAfterLast is already true, so the
			// loop is skipped and an empty list is returned.
			cursor.moveToFirst();
			DataModel data;
			while (!cursor.isAfterLast()) {
				data = new DataModel();
				data.title = cursor.getString(cursor
						.getColumnIndex(DATA_TITLE));
				data.content = cursor.getString(cursor
						.getColumnIndex(DATA_CONTENT));
				data.time = cursor.getString(cursor.getColumnIndex(DATA_TIME));
				data.id = cursor.getString(cursor.getColumnIndex(DATA_ID));
				data.read = cursor.getInt(cursor.getColumnIndex(DATA_READ));
				list.add(data);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleanup runs after the catch, so on an error the cursor and the database still close,
		// and any rows read before the failure are returned.
		if (cursor != null) {
			cursor.close();
		}
		if (dp != null) {
			dp.close();
		}
		return list;
	}

	/**
	 * Reads through the dp field, so open must have run first; the caller owns the returned cursor
	 * and must close it.
	 */
	public Cursor getAll() {
		Cursor cur = dp.query(DATA_TABLENAME, null, null, null, null, null,
				null);
		return cur;
	}

	/**
	 * 打开可写数据库
	 * 
	 * @throws SQLException
	 */
	public synchronized SQLiteDatabase open() throws SQLException {
		dp = sqlite.getWritableDatabase();
		return dp;
	}

	public void close() {
		try {
			open();
		} catch (Exception e) {

		}
		sqlite.close();
	}

	/**
	 * 删除数据
	 * 
	 * @param i
	 *            数据id
	 * @return boolean
	 */
	public boolean delete(String i) {
		try {
			open();
		} catch (Exception e) {

		}

		// True when at least one row with that id was deleted, false when none matched.
		return dp.delete(DATA_TABLENAME, DATA_ID + "=?",
				new String[] { String.valueOf(i) }) > 0;
	}

	public void delete() {
		open();
		dp.delete(DATA_TABLENAME, null, null);
	}

	/**
	 * 更新数据
	 * 
	 * @param data
	 *            新数据
	 * @param id
	 *            数据id
	 * @return boolean
	 */
	public boolean updata(DataModel data, String id) {
		try {
			open();
		} catch (Exception e) {

		}
		ContentValues initcontent = new ContentValues();
		initcontent.put(DATA_TITLE, data.title);
		initcontent.put(DATA_CONTENT, data.content);
		initcontent.put(DATA_TIME, data.time);
		initcontent.put(DATA_READ, data.read);
		// data_id itself is not rewritten, because rows are matched by the id argument; if two
		// rows share that id, both are updated and true is returned.
		boolean update = dp.update(DATA_TABLENAME, initcontent, DATA_ID + "=?",
				new String[] { String.valueOf(id) }) > 0;
		dp.close();
		return update;
	}

}
