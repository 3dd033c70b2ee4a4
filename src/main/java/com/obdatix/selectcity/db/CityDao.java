/*
 * Reads and writes CityClass rows through an ORMLite Dao taken from DatabaseManager's helper.
 * getAllCityBySort queries on the calling thread, ordered ascending by the spellCode column.
 * updateCities does an insert-or-update in the background on RxJava's io scheduler and returns at
 * once. SQL errors are printed, not thrown to callers.
 */
package com.obdatix.selectcity.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.obdatix.common.db.DatabaseManager;
import com.obdatix.common.entity.CityClass;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class CityDao {
    private Dao<CityClass, Integer> dao;

    public CityDao(Context context) {
        try {
            dao = DatabaseManager.getHelper(context).getDao(CityClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<CityClass> getAllCityBySort(){
        // Stays null and is returned as null when the query throws.
        List<CityClass> allList=null;
        try {
            allList = dao.queryBuilder().orderBy("spellCode", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return allList;
    }

    public void updateCities(final List<CityClass> cityList) {
        try {
            // The FlowableOnSubscribe only runs the batch, and any exception it throws reaches the
            // error consumer, which prints it.
            Flowable.create((FlowableOnSubscribe<String>) emitter ->
                    dao.callBatchTasks(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // The list is read later on an io thread, so the caller should not
                            // change it after calling updateCities.
                            for (CityClass cc : cityList) {
                                // Looks each city up by id and chooses between update and create;
                                // for ids 3 and 7 where only 3 exists, 3 is updated and 7
                                // inserted.
                                CityClass tmp = dao.queryForId(cc.getId());
                                if (tmp != null) {
                                    dao.update(cc);
                                } else {
                                    dao.create(cc);
                                }
                            }
                            return null;
                        }
                    }), BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                    .subscribe(s -> { }, Throwable::printStackTrace);
        } catch (Exception e) {

        }
    }

}
