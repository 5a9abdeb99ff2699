/*
 * Maps `CityWeatherInfo` objects to rows of the `t_city_weather` table and back, through one
 * `RoomDatabase`. Writes go through three adapters built once in the constructor: insert, delete
 * by id, and update by id. Each write runs in its own transaction. Reads build a `SELECT`
 * statement, run it, and copy every column of each row into a new `CityWeatherInfo`; the cursor
 * and statement are freed in `finally` even when an exception is thrown. Booleans are stored as 1
 * or 0, and any nonzero value reads back as `true`.
 */
package com.belrerel.charge.weather.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class CityWeatherDao_Impl implements CityWeatherDao {
  /**
   * Shared by the three adapters and every query method; all transactions and cursors in this
   * class come from it.
   */
  private final RoomDatabase database;

  /**
   * Holds the `INSERT` statement and the binding that maps a `CityWeatherInfo` onto its nine
   * parameters; used only by `insert`.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Deletes a single row chosen by the object's id; only the id is bound, so the other fields of
   * the passed object are ignored.
   */
  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  /**
   * Rewrites all nine columns of the row whose id matches the object's id; used only by `update`.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public CityWeatherDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<CityWeatherInfo>(database) {
      public String createQuery() {
        // `nullif(?, 0)` stores NULL instead of 0 for the id, so an object whose id is 0 (for
        // example a new one) is written with a NULL id, while id 5 is written as 5. `OR ABORT`
        // makes a constraint violation fail the statement.
        return "INSERT OR ABORT INTO `t_city_weather`(`id`,`city`,`city_code`,`weather_res_id`,`tmp`,`weather`,`location`,`main`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      // Parameter positions must follow the column order in `createQuery`: 1 id, 2 city, 3
      // city_code (from `getAdcode`), 4 weather_res_id, 5 tmp, 6 weather, 7 location, 8 main, 9
      // update_time. A null string is bound as SQL NULL rather than as text.
      public void bind(SupportSQLiteStatement stmt, CityWeatherInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getCity() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCity());
        }
        if (value.getAdcode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAdcode());
        }
        // The int resource value widens to a long for `bindLong`; no null check is needed because
        // it is a primitive.
        stmt.bindLong(4, value.getWeatherRes());
        if (value.getTmp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTmp());
        }
        if (value.getWeather() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWeather());
        }
        final int _tmp;
        // Booleans have no SQL type here, so `true` is stored as 1 and `false` as 0; the queries
        // below filter on `= 1` and rely on this.
        _tmp = value.isLocation() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isMain() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // Stored as a 64-bit integer, so the full `long` range round-trips without loss.
        stmt.bindLong(9, value.getUpdateTime());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CityWeatherInfo>(database) {
      public String createQuery() {
        // Matches on id alone; if no row has that id, nothing is deleted and no error is raised.
        return "DELETE FROM `t_city_weather` WHERE `id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, CityWeatherInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<CityWeatherInfo>(database) {
      public String createQuery() {
        // The id appears twice: once in `SET` and once in `WHERE`. `OR ABORT` fails the statement
        // on a constraint violation instead of replacing rows.
        return "UPDATE OR ABORT `t_city_weather` SET `id` = ?,`city` = ?,`city_code` = ?,`weather_res_id` = ?,`tmp` = ?,`weather` = ?,`location` = ?,`main` = ?,`update_time` = ? WHERE `id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, CityWeatherInfo value) {
        // Parameter 1 is the `SET id` value, and parameter 10 below is the `WHERE id` value; both
        // come from the same getter.
        stmt.bindLong(1, value.getId());
        if (value.getCity() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCity());
        }
        if (value.getAdcode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAdcode());
        }
        stmt.bindLong(4, value.getWeatherRes());
        if (value.getTmp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTmp());
        }
        if (value.getWeather() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWeather());
        }
        final int _tmp;
        _tmp = value.isLocation() ? 1 : 0;
        // Uses the same 1/0 encoding as the insert binding, so an updated row still matches the
        // `location = 1` and `main = 1` queries.
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isMain() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        stmt.bindLong(9, value.getUpdateTime());
        // Because `WHERE` uses the object's current id, an object with id 7 rewrites row 7. An
        // object whose id matches no row updates nothing and raises no error.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public void insert(CityWeatherInfo cityWeatherInfo) {
    // `setTransactionSuccessful` is reached only if the insert does not throw. If the insert
    // throws, `endTransaction` in `finally` rolls back, so a failed `INSERT OR ABORT` leaves the
    // table unchanged.
    database.beginTransaction();
    try {
      insertionAdapter.insert(cityWeatherInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(CityWeatherInfo cityWeatherInfo) {
    database.beginTransaction();
    try {
      // `handle` runs the `DELETE` for this one object. Its affected-row count is discarded, so
      // callers cannot tell whether a row existed.
      deletionAdapter.handle(cityWeatherInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(CityWeatherInfo cityWeatherInfo) {
    database.beginTransaction();
    try {
      // Same commit-or-rollback pattern as `insert`. The count of rows updated is discarded here
      // as well.
      updateAdapter.handle(cityWeatherInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public CityWeatherInfo getMain() {
    // Same SQL as `getMains`, but this method keeps only the first row the cursor yields.
    final String _sql = "SELECT * FROM t_city_weather WHERE main = 1";
    // A query with zero bind arguments. The statement is released in `finally` after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are resolved by name once, before any row is read.
      // `getColumnIndexOrThrow` throws `IllegalArgumentException` if a column is missing from the
      // result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfAdcode = _cursor.getColumnIndexOrThrow("city_code");
      final int _cursorIndexOfWeatherRes = _cursor.getColumnIndexOrThrow("weather_res_id");
      final int _cursorIndexOfTmp = _cursor.getColumnIndexOrThrow("tmp");
      final int _cursorIndexOfWeather = _cursor.getColumnIndexOrThrow("weather");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfMain = _cursor.getColumnIndexOrThrow("main");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final CityWeatherInfo _result;
      // `moveToFirst` returns `false` on an empty result. If several rows have main = 1, only the
      // first one in cursor order is mapped; the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new CityWeatherInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpAdcode;
        _tmpAdcode = _cursor.getString(_cursorIndexOfAdcode);
        _result.setAdcode(_tmpAdcode);
        final int _tmpWeatherRes;
        _tmpWeatherRes = _cursor.getInt(_cursorIndexOfWeatherRes);
        _result.setWeatherRes(_tmpWeatherRes);
        final String _tmpTmp;
        _tmpTmp = _cursor.getString(_cursorIndexOfTmp);
        _result.setTmp(_tmpTmp);
        final String _tmpWeather;
        _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        _result.setWeather(_tmpWeather);
        final boolean _tmpLocation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocation);
        // Any nonzero value counts as `true`, so a stored 1 (or, for example, 2) yields `true` and
        // 0 yields `false`.
        _tmpLocation = _tmp != 0;
        _result.setLocation(_tmpLocation);
        final boolean _tmpMain;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMain);
        _tmpMain = _tmp_1 != 0;
        _result.setMain(_tmpMain);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
      } else {
        // No matching row gives `null`, not an empty object, so callers must check for `null`.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both run whether mapping
      // succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CityWeatherInfo> getMains() {
    // Returns every row with main = 1, in contrast to `getMain`, which keeps only the first.
    final String _sql = "SELECT * FROM t_city_weather WHERE main = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfAdcode = _cursor.getColumnIndexOrThrow("city_code");
      final int _cursorIndexOfWeatherRes = _cursor.getColumnIndexOrThrow("weather_res_id");
      final int _cursorIndexOfTmp = _cursor.getColumnIndexOrThrow("tmp");
      final int _cursorIndexOfWeather = _cursor.getColumnIndexOrThrow("weather");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfMain = _cursor.getColumnIndexOrThrow("main");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      // The row count only presizes the list; the loop below decides what is actually added.
      final List<CityWeatherInfo> _result = new ArrayList<CityWeatherInfo>(_cursor.getCount());
      // A fresh cursor starts before the first row, so the first `moveToNext` lands on row one.
      // With zero rows the loop body never runs.
      while(_cursor.moveToNext()) {
        final CityWeatherInfo _item;
        _item = new CityWeatherInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpAdcode;
        _tmpAdcode = _cursor.getString(_cursorIndexOfAdcode);
        _item.setAdcode(_tmpAdcode);
        final int _tmpWeatherRes;
        _tmpWeatherRes = _cursor.getInt(_cursorIndexOfWeatherRes);
        _item.setWeatherRes(_tmpWeatherRes);
        final String _tmpTmp;
        _tmpTmp = _cursor.getString(_cursorIndexOfTmp);
        _item.setTmp(_tmpTmp);
        final String _tmpWeather;
        _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        _item.setWeather(_tmpWeather);
        final boolean _tmpLocation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocation);
        _tmpLocation = _tmp != 0;
        _item.setLocation(_tmpLocation);
        final boolean _tmpMain;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMain);
        _tmpMain = _tmp_1 != 0;
        _item.setMain(_tmpMain);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      // An empty result gives an empty list, never `null`.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CityWeatherInfo getLocation() {
    // Selects rows whose location flag was stored as 1; as in `getMain`, only the first row
    // returned is mapped.
    final String _sql = "SELECT * FROM t_city_weather WHERE location = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfAdcode = _cursor.getColumnIndexOrThrow("city_code");
      final int _cursorIndexOfWeatherRes = _cursor.getColumnIndexOrThrow("weather_res_id");
      final int _cursorIndexOfTmp = _cursor.getColumnIndexOrThrow("tmp");
      final int _cursorIndexOfWeather = _cursor.getColumnIndexOrThrow("weather");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfMain = _cursor.getColumnIndexOrThrow("main");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final CityWeatherInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new CityWeatherInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpAdcode;
        _tmpAdcode = _cursor.getString(_cursorIndexOfAdcode);
        _result.setAdcode(_tmpAdcode);
        final int _tmpWeatherRes;
        _tmpWeatherRes = _cursor.getInt(_cursorIndexOfWeatherRes);
        _result.setWeatherRes(_tmpWeatherRes);
        final String _tmpTmp;
        _tmpTmp = _cursor.getString(_cursorIndexOfTmp);
        _result.setTmp(_tmpTmp);
        final String _tmpWeather;
        _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        _result.setWeather(_tmpWeather);
        final boolean _tmpLocation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocation);
        _tmpLocation = _tmp != 0;
        _result.setLocation(_tmpLocation);
        final boolean _tmpMain;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMain);
        _tmpMain = _tmp_1 != 0;
        _result.setMain(_tmpMain);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
      } else {
        // No row with location = 1 gives `null`.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CityWeatherInfo> getLocations() {
    // Returns all rows with location = 1 as a list; the list is empty if there are none.
    final String _sql = "SELECT * FROM t_city_weather WHERE location = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfAdcode = _cursor.getColumnIndexOrThrow("city_code");
      final int _cursorIndexOfWeatherRes = _cursor.getColumnIndexOrThrow("weather_res_id");
      final int _cursorIndexOfTmp = _cursor.getColumnIndexOrThrow("tmp");
      final int _cursorIndexOfWeather = _cursor.getColumnIndexOrThrow("weather");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfMain = _cursor.getColumnIndexOrThrow("main");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final List<CityWeatherInfo> _result = new ArrayList<CityWeatherInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityWeatherInfo _item;
        _item = new CityWeatherInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpAdcode;
        _tmpAdcode = _cursor.getString(_cursorIndexOfAdcode);
        _item.setAdcode(_tmpAdcode);
        final int _tmpWeatherRes;
        _tmpWeatherRes = _cursor.getInt(_cursorIndexOfWeatherRes);
        _item.setWeatherRes(_tmpWeatherRes);
        final String _tmpTmp;
        _tmpTmp = _cursor.getString(_cursorIndexOfTmp);
        _item.setTmp(_tmpTmp);
        final String _tmpWeather;
        _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        _item.setWeather(_tmpWeather);
        final boolean _tmpLocation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocation);
        _tmpLocation = _tmp != 0;
        _item.setLocation(_tmpLocation);
        final boolean _tmpMain;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMain);
        _tmpMain = _tmp_1 != 0;
        _item.setMain(_tmpMain);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CityWeatherInfo> getAll() {
    // Reads the whole table with no filter and no `ORDER BY`, so the list order is whatever order
    // SQLite returns the rows in.
    final String _sql = "SELECT * FROM t_city_weather";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfAdcode = _cursor.getColumnIndexOrThrow("city_code");
      final int _cursorIndexOfWeatherRes = _cursor.getColumnIndexOrThrow("weather_res_id");
      final int _cursorIndexOfTmp = _cursor.getColumnIndexOrThrow("tmp");
      final int _cursorIndexOfWeather = _cursor.getColumnIndexOrThrow("weather");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfMain = _cursor.getColumnIndexOrThrow("main");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final List<CityWeatherInfo> _result = new ArrayList<CityWeatherInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityWeatherInfo _item;
        _item = new CityWeatherInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpAdcode;
        _tmpAdcode = _cursor.getString(_cursorIndexOfAdcode);
        _item.setAdcode(_tmpAdcode);
        final int _tmpWeatherRes;
        _tmpWeatherRes = _cursor.getInt(_cursorIndexOfWeatherRes);
        _item.setWeatherRes(_tmpWeatherRes);
        final String _tmpTmp;
        _tmpTmp = _cursor.getString(_cursorIndexOfTmp);
        _item.setTmp(_tmpTmp);
        final String _tmpWeather;
        _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        _item.setWeather(_tmpWeather);
        final boolean _tmpLocation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocation);
        _tmpLocation = _tmp != 0;
        _item.setLocation(_tmpLocation);
        final boolean _tmpMain;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMain);
        _tmpMain = _tmp_1 != 0;
        _item.setMain(_tmpMain);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      // An empty table gives an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CityWeatherInfo getByCityCode(String cityCode) {
    // One bind argument, for the city code; `acquire` is told to expect one.
    final String _sql = "SELECT * FROM t_city_weather WHERE city_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code is bound as SQL NULL. Because `city_code = NULL` is never true in SQL, a null
    // argument always returns `null`, even for rows whose city_code is NULL.
    if (cityCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cityCode);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfAdcode = _cursor.getColumnIndexOrThrow("city_code");
      final int _cursorIndexOfWeatherRes = _cursor.getColumnIndexOrThrow("weather_res_id");
      final int _cursorIndexOfTmp = _cursor.getColumnIndexOrThrow("tmp");
      final int _cursorIndexOfWeather = _cursor.getColumnIndexOrThrow("weather");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfMain = _cursor.getColumnIndexOrThrow("main");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final CityWeatherInfo _result;
      // If more than one row shares the code, only the first row from the cursor is returned.
      if(_cursor.moveToFirst()) {
        _result = new CityWeatherInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpAdcode;
        _tmpAdcode = _cursor.getString(_cursorIndexOfAdcode);
        _result.setAdcode(_tmpAdcode);
        final int _tmpWeatherRes;
        _tmpWeatherRes = _cursor.getInt(_cursorIndexOfWeatherRes);
        _result.setWeatherRes(_tmpWeatherRes);
        final String _tmpTmp;
        _tmpTmp = _cursor.getString(_cursorIndexOfTmp);
        _result.setTmp(_tmpTmp);
        final String _tmpWeather;
        _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        _result.setWeather(_tmpWeather);
        final boolean _tmpLocation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocation);
        _tmpLocation = _tmp != 0;
        _result.setLocation(_tmpLocation);
        final boolean _tmpMain;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMain);
        _tmpMain = _tmp_1 != 0;
        _result.setMain(_tmpMain);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
