/*
 * Keeps one OrmLite SQLite helper that owns three entity tables and hands out DAOs for them.
 * getHelper builds the singleton once. onCreate makes the tables, and onUpgrade drops and
 * recreates them. getDao memoizes each DAO by class name, so repeated calls reuse one instance.
 */
package com.obdatix.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.obdatix.common.entity.CityClass;
import com.obdatix.common.entity.MapBean;
import com.obdatix.common.entity.TrailBean;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseManager extends OrmLiteSqliteOpenHelper
{
	private static final String DATABASE_NAME = "customertest2.db";

	/**
	 * Keyed by simple class name, so classes in different packages that share a simple name share
	 * one cached entry.
	 */
	private Map<String, Dao> daoCache = new HashMap<String, Dao>();

	private static DatabaseManager instance;

	private DatabaseManager(Context context)
	{
		// Schema version 2; opening the file with a different stored version runs onUpgrade.
		super(context, DATABASE_NAME, null, 2);
	}

	/**
	 * 单例获取该Helper
	 */
	public static synchronized DatabaseManager getHelper(Context context)
	{
		if (instance == null)
		{
			synchronized (DatabaseManager.class)
			{
				if (instance == null)
				{
					// The application context keeps the process-wide singleton from holding on to
					// an Activity.
					instance = new DatabaseManager(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource)
	{
		try {
			// The three creates run inside one try block. A SQLException is only printed, so if
			// TrailBean fails, the MapBean and CityClass tables are not attempted and opening
			// continues.
			TableUtils.createTable(connectionSource, TrailBean.class);
			TableUtils.createTable(connectionSource, MapBean.class);
			TableUtils.createTable(connectionSource, CityClass.class);

		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
						  int newVersion)
	{

		try {
			// The true flag ignores errors for missing tables. Every version change drops all
			// three tables before recreating them, so their stored rows are lost.
			TableUtils.dropTable(connectionSource, TrailBean.class, true);
			TableUtils.dropTable(connectionSource, MapBean.class, true);
			TableUtils.dropTable(connectionSource, CityClass.class, true);

			onCreate(database, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	@Override
	public synchronized Dao getDao(Class clazz) throws SQLException
	{
		Dao dao = null;
		// The cache lookup and fill are both under this method's lock, so concurrent callers for
		// one class get the same DAO.
		String className = clazz.getSimpleName();

		if (daoCache.containsKey(className))
		{
			dao = daoCache.get(className);
		}
		if (dao == null)
		{
			dao = super.getDao(clazz);
			daoCache.put(className, dao);
		}
		return dao;
	}

	/**
	 * 释放资源
	 */
	@Override
	public void close()
	{
		super.close();

		for (String key : daoCache.keySet())
		{
			Dao dao = daoCache.get(key);
		}
	}

}
