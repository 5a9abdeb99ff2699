/*
 * Room database implementation for three tables, t_weather, t_city and t_city_weather, at schema
 * version 1. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates
 * those tables and records an identity hash, then passes that callback to the configured helper
 * factory. clearAllTables empties every table in one transaction. The three DAO getters each build
 * their implementation once and share it afterwards.
 */
package com.belrerel.charge.weather.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class WeatherDB_Impl extends WeatherDB {
  /**
   * volatile so the unlocked read in the getter sees a DAO only after it is fully constructed; the
   * same holds for the two fields below.
   */
  private volatile WeatherDao _weatherDao;

  private volatile CityDao _cityDao;

  private volatile CityWeatherDao _cityWeatherDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1. The two hash strings at the end let RoomOpenHelper
    // check that an existing file was built for this same schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS keeps creation harmless on a file that already holds the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_weather` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `weather` TEXT, `res_path` TEXT, `low_tmp_tip` TEXT, `mid_tmp_tip` TEXT, `high_tmp_tip` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_city` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_name` TEXT, `city_code` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_city_weather` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city` TEXT, `city_code` TEXT, `weather_res_id` INTEGER NOT NULL, `tmp` TEXT, `weather` TEXT, `location` INTEGER NOT NULL, `main` INTEGER NOT NULL, `update_time` INTEGER NOT NULL)");
        // room_master_table keeps one row, id 42, holding the identity hash, which RoomOpenHelper
        // compares on open with the hash passed to it below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fc9627610690d9bb06e94731dccbdda4\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room uses this when it rebuilds the schema destructively; room_master_table is not
        // dropped here.
        _db.execSQL("DROP TABLE IF EXISTS `t_weather`");
        _db.execSQL("DROP TABLE IF EXISTS `t_city`");
        _db.execSQL("DROP TABLE IF EXISTS `t_city_weather`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Registered callbacks get onCreate only after createAllTables has built the tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is set up and the callbacks run, so both
        // already see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTWeather = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, type, not-null and primary-key position: id is not null and
        // first in the key, while 0 marks a column outside the key.
        _columnsTWeather.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTWeather.put("weather", new TableInfo.Column("weather", "TEXT", false, 0));
        _columnsTWeather.put("res_path", new TableInfo.Column("res_path", "TEXT", false, 0));
        _columnsTWeather.put("low_tmp_tip", new TableInfo.Column("low_tmp_tip", "TEXT", false, 0));
        _columnsTWeather.put("mid_tmp_tip", new TableInfo.Column("mid_tmp_tip", "TEXT", false, 0));
        _columnsTWeather.put("high_tmp_tip", new TableInfo.Column("high_tmp_tip", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTWeather = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTWeather = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTWeather = new TableInfo("t_weather", _columnsTWeather, _foreignKeysTWeather, _indicesTWeather);
        final TableInfo _existingTWeather = TableInfo.read(_db, "t_weather");
        if (! _infoTWeather.equals(_existingTWeather)) {
          throw new IllegalStateException("Migration didn't properly handle t_weather(com.belrerel.charge.weather.db.WeatherInfo).\n"
                  + " Expected:\n" + _infoTWeather + "\n"
                  + " Found:\n" + _existingTWeather);
        }
        final HashMap<String, TableInfo.Column> _columnsTCity = new HashMap<String, TableInfo.Column>(3);
        _columnsTCity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTCity.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0));
        _columnsTCity.put("city_code", new TableInfo.Column("city_code", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTCity = new TableInfo("t_city", _columnsTCity, _foreignKeysTCity, _indicesTCity);
        final TableInfo _existingTCity = TableInfo.read(_db, "t_city");
        if (! _infoTCity.equals(_existingTCity)) {
          throw new IllegalStateException("Migration didn't properly handle t_city(com.belrerel.charge.weather.db.CityInfo).\n"
                  + " Expected:\n" + _infoTCity + "\n"
                  + " Found:\n" + _existingTCity);
        }
        final HashMap<String, TableInfo.Column> _columnsTCityWeather = new HashMap<String, TableInfo.Column>(9);
        _columnsTCityWeather.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTCityWeather.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsTCityWeather.put("city_code", new TableInfo.Column("city_code", "TEXT", false, 0));
        // weather_res_id, location, main and update_time are NOT NULL in the CREATE statement, so
        // they must be marked true here or the comparison fails.
        _columnsTCityWeather.put("weather_res_id", new TableInfo.Column("weather_res_id", "INTEGER", true, 0));
        _columnsTCityWeather.put("tmp", new TableInfo.Column("tmp", "TEXT", false, 0));
        _columnsTCityWeather.put("weather", new TableInfo.Column("weather", "TEXT", false, 0));
        _columnsTCityWeather.put("location", new TableInfo.Column("location", "INTEGER", true, 0));
        _columnsTCityWeather.put("main", new TableInfo.Column("main", "INTEGER", true, 0));
        _columnsTCityWeather.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTCityWeather = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTCityWeather = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTCityWeather = new TableInfo("t_city_weather", _columnsTCityWeather, _foreignKeysTCityWeather, _indicesTCityWeather);
        final TableInfo _existingTCityWeather = TableInfo.read(_db, "t_city_weather");
        if (! _infoTCityWeather.equals(_existingTCityWeather)) {
          throw new IllegalStateException("Migration didn't properly handle t_city_weather(com.belrerel.charge.weather.db.CityWeatherInfo).\n"
                  + " Expected:\n" + _infoTCityWeather + "\n"
                  + " Found:\n" + _existingTCityWeather);
        }
      }
    }, "fc9627610690d9bb06e94731dccbdda4", "0b3c9bc3eb75369e559897664ab05b1f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Names the tables whose changes the tracker reports to observers; a table left out here would
    // send no notifications.
    return new InvalidationTracker(this, "t_weather","t_city","t_city_weather");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_weather`");
      _db.execSQL("DELETE FROM `t_city`");
      _db.execSQL("DELETE FROM `t_city_weather`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint writes logged pages back into the main file so that VACUUM can shrink it.
      // VACUUM is skipped inside an outer transaction, where SQLite refuses to run it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WeatherDao getWeatherDao() {
    // Double-checked lazy creation: later calls skip the lock, and the check under the lock on
    // this database stops two threads from building two instances. The other two getters follow
    // the same pattern.
    if (_weatherDao != null) {
      return _weatherDao;
    } else {
      synchronized(this) {
        if(_weatherDao == null) {
          _weatherDao = new WeatherDao_Impl(this);
        }
        return _weatherDao;
      }
    }
  }

  @Override
  public CityDao getCityDao() {
    if (_cityDao != null) {
      return _cityDao;
    } else {
      synchronized(this) {
        if(_cityDao == null) {
          _cityDao = new CityDao_Impl(this);
        }
        return _cityDao;
      }
    }
  }

  @Override
  public CityWeatherDao getCityWeatherDao() {
    if (_cityWeatherDao != null) {
      return _cityWeatherDao;
    } else {
      synchronized(this) {
        if(_cityWeatherDao == null) {
          _cityWeatherDao = new CityWeatherDao_Impl(this);
        }
        return _cityWeatherDao;
      }
    }
  }
}
