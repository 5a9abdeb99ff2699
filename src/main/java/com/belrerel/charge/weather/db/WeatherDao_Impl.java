/*
 * Implements WeatherDao on top of Room for the t_weather table. The constructor builds three
 * statement adapters once, for insert, delete by id and update by id, and each turns a WeatherInfo
 * into bound SQL parameters. The three write methods each run their adapter inside a transaction
 * on the shared RoomDatabase. The two read methods run the same LIKE query: findByWeather maps
 * every matching row to a list, and findWeatherInfo maps only the first row or returns null.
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

@SuppressWarnings("unchecked")
public class WeatherDao_Impl implements WeatherDao {
  /**
   * The database that every adapter, query and transaction in this class goes through. It is
   * supplied by the caller and never replaced.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWeatherInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWeatherInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWeatherInfo;

  public WeatherDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid. A fresh
    // WeatherInfo, whose long id defaults to 0, therefore gets a new key. A nonzero id is inserted
    // as given, and OR ABORT makes a clash with an existing id fail the statement.
    this.__insertionAdapterOfWeatherInfo = new EntityInsertionAdapter<WeatherInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `t_weather`(`id`,`weather`,`res_path`,`low_tmp_tip`,`mid_tmp_tip`,`high_tmp_tip`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeatherInfo value) {
        // Parameter indexes 1 to 6 must follow the column order in createQuery; reordering either
        // one alone would store values in the wrong columns.
        stmt.bindLong(1, value.getId());
        // A null field is bound with bindNull rather than passed to bindString, so it is stored as
        // SQL NULL.
        if (value.getWeather() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWeather());
        }
        if (value.getResPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResPath());
        }
        if (value.getLowTmpTip() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLowTmpTip());
        }
        if (value.getMidTmpTip() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMidTmpTip());
        }
        if (value.getHighTmpTip() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHighTmpTip());
        }
      }
    };
    // Only the id is bound, so the other fields of the passed object are ignored. An id with no
    // matching row deletes nothing.
    this.__deletionAdapterOfWeatherInfo = new EntityDeletionOrUpdateAdapter<WeatherInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_weather` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeatherInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Every column, including id, is rewritten from the object, and the row is found by that same
    // id. An id with no row changes nothing.
    this.__updateAdapterOfWeatherInfo = new EntityDeletionOrUpdateAdapter<WeatherInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `t_weather` SET `id` = ?,`weather` = ?,`res_path` = ?,`low_tmp_tip` = ?,`mid_tmp_tip` = ?,`high_tmp_tip` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeatherInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getWeather() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWeather());
        }
        if (value.getResPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResPath());
        }
        if (value.getLowTmpTip() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLowTmpTip());
        }
        if (value.getMidTmpTip() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMidTmpTip());
        }
        if (value.getHighTmpTip() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHighTmpTip());
        }
        // The seventh placeholder is the WHERE id, so the id is bound a second time here.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public long insertWeather(WeatherInfo weatherInfo) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the insert back. Otherwise the insert commits.
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row. For an object with id 0, this is the key SQLite just
      // generated.
      long _result = __insertionAdapterOfWeatherInfo.insertAndReturnId(weatherInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(WeatherInfo weatherInfo) {
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this one object; the number of affected rows is not used.
      __deletionAdapterOfWeatherInfo.handle(weatherInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(WeatherInfo weatherInfo) {
    __db.beginTransaction();
    try {
      __updateAdapterOfWeatherInfo.handle(weatherInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WeatherInfo> findByWeather(String weather) {
    // The caller's string is used as a LIKE pattern. Without % or _ it matches the whole value,
    // case-insensitively for ASCII in SQLite. A null argument binds NULL, LIKE NULL matches
    // nothing, and the result is an empty list.
    final String _sql = "SELECT * FROM t_weather WHERE weather LIKE ?";
    // The query object comes from a shared pool, so it must be released in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (weather == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, weather);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once before the loop. getColumnIndexOrThrow throws if the
      // table lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfWeather = _cursor.getColumnIndexOrThrow("weather");
      final int _cursorIndexOfResPath = _cursor.getColumnIndexOrThrow("res_path");
      final int _cursorIndexOfLowTmpTip = _cursor.getColumnIndexOrThrow("low_tmp_tip");
      final int _cursorIndexOfMidTmpTip = _cursor.getColumnIndexOrThrow("mid_tmp_tip");
      final int _cursorIndexOfHighTmpTip = _cursor.getColumnIndexOrThrow("high_tmp_tip");
      // Presized to the row count, so the list does not grow while rows are added.
      final List<WeatherInfo> _result = new ArrayList<WeatherInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WeatherInfo _item;
        _item = new WeatherInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpWeather;
        // getString returns null for NULL columns, so fields stored through bindNull come back as
        // null.
        _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        _item.setWeather(_tmpWeather);
        final String _tmpResPath;
        _tmpResPath = _cursor.getString(_cursorIndexOfResPath);
        _item.setResPath(_tmpResPath);
        final String _tmpLowTmpTip;
        _tmpLowTmpTip = _cursor.getString(_cursorIndexOfLowTmpTip);
        _item.setLowTmpTip(_tmpLowTmpTip);
        final String _tmpMidTmpTip;
        _tmpMidTmpTip = _cursor.getString(_cursorIndexOfMidTmpTip);
        _item.setMidTmpTip(_tmpMidTmpTip);
        final String _tmpHighTmpTip;
        _tmpHighTmpTip = _cursor.getString(_cursorIndexOfHighTmpTip);
        _item.setHighTmpTip(_tmpHighTmpTip);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, on success and on
      // exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WeatherInfo findWeatherInfo(String weather) {
    // Same pattern rules as findByWeather. The query has no ORDER BY, so when several rows match,
    // which one comes first is up to SQLite.
    final String _sql = "SELECT * FROM t_weather WHERE weather LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (weather == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, weather);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfWeather = _cursor.getColumnIndexOrThrow("weather");
      final int _cursorIndexOfResPath = _cursor.getColumnIndexOrThrow("res_path");
      final int _cursorIndexOfLowTmpTip = _cursor.getColumnIndexOrThrow("low_tmp_tip");
      final int _cursorIndexOfMidTmpTip = _cursor.getColumnIndexOrThrow("mid_tmp_tip");
      final int _cursorIndexOfHighTmpTip = _cursor.getColumnIndexOrThrow("high_tmp_tip");
      final WeatherInfo _result;
      // moveToFirst is false when no row matches, which yields null instead of an object.
      if(_cursor.moveToFirst()) {
        _result = new WeatherInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpWeather;
        _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        _result.setWeather(_tmpWeather);
        final String _tmpResPath;
        _tmpResPath = _cursor.getString(_cursorIndexOfResPath);
        _result.setResPath(_tmpResPath);
        final String _tmpLowTmpTip;
        _tmpLowTmpTip = _cursor.getString(_cursorIndexOfLowTmpTip);
        _result.setLowTmpTip(_tmpLowTmpTip);
        final String _tmpMidTmpTip;
        _tmpMidTmpTip = _cursor.getString(_cursorIndexOfMidTmpTip);
        _result.setMidTmpTip(_tmpMidTmpTip);
        final String _tmpHighTmpTip;
        _tmpHighTmpTip = _cursor.getString(_cursorIndexOfHighTmpTip);
        _result.setHighTmpTip(_tmpHighTmpTip);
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
