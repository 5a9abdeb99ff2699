/*
 * Implements CityDao on a RoomDatabase: the constructor builds insert, delete and update statement
 * adapters for t_city, and each write method runs its adapter inside its own transaction. Both
 * queries bind the given pattern to the same LIKE statement and map the id, city_name and
 * city_code columns onto new CityInfo objects. fuzzySearchCityByName returns every match,
 * findCityInfo only the first or null. The name is bound as is, so callers add any % or _
 * wildcards themselves.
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
public class CityDao_Impl implements CityDao {
  /**
   * Used by every method for transactions and queries; the adapters are built on it too.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCityInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCityInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCityInfo;

  public CityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCityInfo = new EntityInsertionAdapter<CityInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh row id, while any
        // other id is stored as given; OR ABORT makes a constraint violation fail the statement
        // with an exception.
        return "INSERT OR ABORT INTO `t_city`(`id`,`city_name`,`city_code`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityInfo value) {
        stmt.bindLong(1, value.getId());
        // Null strings are bound with bindNull, so those columns hold SQL NULL.
        if (value.getCityName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCityName());
        }
        if (value.getCityCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCityCode());
        }
      }
    };
    this.__deletionAdapterOfCityInfo = new EntityDeletionOrUpdateAdapter<CityInfo>(__db) {
      @Override
      public String createQuery() {
        // Only the id picks the row, so the name and code on the passed object are ignored; an id
        // with no row deletes nothing.
        return "DELETE FROM `t_city` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCityInfo = new EntityDeletionOrUpdateAdapter<CityInfo>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: parameter 1 sets it and parameter 4 finds the row, both from the
        // same getId, so an update keeps the row's id.
        return "UPDATE OR ABORT `t_city` SET `id` = ?,`city_name` = ?,`city_code` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getCityName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCityName());
        }
        if (value.getCityCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCityCode());
        }
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insert(CityInfo cityInfo) {
    // endTransaction in finally commits only if setTransactionSuccessful was reached, so an
    // exception from the adapter rolls the write back.
    __db.beginTransaction();
    try {
      // The row id SQLite assigned, e.g. 1 for the first row of an empty table.
      long _result = __insertionAdapterOfCityInfo.insertAndReturnId(cityInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CityInfo city) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCityInfo.handle(city);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CityInfo city) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCityInfo.handle(city);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CityInfo> fuzzySearchCityByName(String cityName) {
    final String _sql = "SELECT * FROM t_city WHERE city_name LIKE ?";
    // A pooled query object with one argument slot; release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and LIKE NULL matches no row, so the result is empty.
    if (cityName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cityName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Throws IllegalArgumentException if the table lacks a column, before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCityName = _cursor.getColumnIndexOrThrow("city_name");
      final int _cursorIndexOfCityCode = _cursor.getColumnIndexOrThrow("city_code");
      // An empty result gives an empty list, never null.
      final List<CityInfo> _result = new ArrayList<CityInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityInfo _item;
        _item = new CityInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCityName;
        _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        _item.setCityName(_tmpCityName);
        final String _tmpCityCode;
        _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
        _item.setCityCode(_tmpCityCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and statement are released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CityInfo findCityInfo(String cityName) {
    final String _sql = "SELECT * FROM t_city WHERE city_name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cityName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cityName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCityName = _cursor.getColumnIndexOrThrow("city_name");
      final int _cursorIndexOfCityCode = _cursor.getColumnIndexOrThrow("city_code");
      final CityInfo _result;
      // Only the first row is mapped; further matches are ignored, and with no match the method
      // returns null.
      if(_cursor.moveToFirst()) {
        _result = new CityInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCityName;
        _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        _result.setCityName(_tmpCityName);
        final String _tmpCityCode;
        _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
        _result.setCityCode(_tmpCityCode);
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
