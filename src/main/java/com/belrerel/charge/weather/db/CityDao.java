/*
 * Declares Room operations on t_city: insert returning the new row id, delete and update keyed by
 * id, and two LIKE queries on city_name that differ only in returning all matches or just the
 * first one, null when none.
 */
package com.belrerel.charge.weather.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface CityDao {

	@Insert
	long insert(CityInfo city);
	
	@Delete
	void delete(CityInfo city);
	
	@Update
	void update(CityInfo city);
	
	/** 模糊查询城市 */
	@Query("SELECT * FROM t_city WHERE city_name LIKE :cityName")
	List<CityInfo> fuzzySearchCityByName(String cityName);
	
	/** 精确查询城市 */
	@Query("SELECT * FROM t_city WHERE city_name LIKE :cityName")
	CityInfo findCityInfo(String cityName);
	
}
