/*
 * Obtains the device position through the location SDK client, stores the resulting city,
 * coordinates and address through SPUtil, and resolves the city to a numeric city id. getInstance
 * builds one shared locator whose client sends fixes to the inner receiver; startLocation starts
 * it, and the receiver stops it after an accepted fix or after five callbacks without one. An
 * accepted fix feeds requestCityIdByName, which asks the server for the id and falls back to
 * selectCityIdByTown over the cached region list; both paths end in saveLocationCityId. Results
 * reach other code through QEventBus: LocationUpdateEvent when the position moved more than 20 m,
 * and LocationChangedEvent with true when an id is saved or false when the receiver gives up.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obdatix.bus.event.LocationChangedEvent;
import com.obdatix.bus.event.LocationUpdateEvent;
import com.obdatix.common.entity.CityClass;
import com.obdatix.common.entity.RegionTownsBean;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.api.CityApiService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.qtshe.qeventbus.QEventBus;
import com.qtshe.qtracker.QTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 位置提供者
 */
public class CityLocator {

    /**
     * 是否开启定位(默认开启)
     */
    public static boolean locationEnabled = true;

    /**
     * 定位方式
     */
    public static int locationMode = 1;

    /**
     * Number of callbacks received since the last startLocation or stopLocation, both of which
     * reset it; the receiver gives up once it reaches five without an accepted fix type.
     */
    public int receiveCount = 0;

    /**
     * Single shared locator, created lazily by getInstance and never reassigned afterwards.
     */
    private static CityLocator instance;
    private Context appContext;
    /**
     * Replaced by startLocation when a restart is requested; every client gets the same
     * locationReceiver and the same options.
     */
    private LocationClient locationClient;
    private BaiduLocationReceiver locationReceiver;

    private CityApiService cityApi;

    /**
     * Registers the receiver and applies the options but does not start the client; startLocation
     * does that.
     */
    private CityLocator(Context context) {
        locationReceiver = new BaiduLocationReceiver();
        this.appContext = context;
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationReceiver);//注册监听函数
        configureLocationOption();
    }

    /**
     * Keeps the application context rather than the caller's, so the shared locator does not hold
     * on to an activity; later calls ignore their argument and return the existing instance.
     */
    public static CityLocator getInstance(Context context) {
        if (instance == null)
            instance = new CityLocator(context.getApplicationContext());
        return instance;
    }


    /**
     * Resets the callback count first so the five-callback limit counts from this start.
     */
    public void startLocation() {
        receiveCount = 0;
        // A client that is already running is stopped and replaced by a new one that gets started.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        } else {
            if (locationClient != null) {
                locationClient.stop();
            }
            locationClient = new LocationClient(appContext);
            locationClient.registerLocationListener(locationReceiver);//注册监听函数
            configureLocationOption();
            locationClient.start();
        }
    }

    public void stopLocation() {
        receiveCount = 0;
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * Applies to whatever client is in locationClient at the time, so it must run after that field
     * is assigned, as both the constructor and startLocation do.
     */
    private void configureLocationOption() {
        LocationClientOption option = new LocationClientOption();
        // 可选，设置定位模式，默认高精度
        // LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；
        // LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 可选，设置返回经纬度坐标类型，默认gcj02
        // gcj02：国测局坐标；
        // bd09ll：百度经纬度坐标；
        // bd09：百度墨卡托坐标；
        // 海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("gcj02");
        // 可选，设置发起定位请求的间隔，int类型，单位ms
        // 如果设置为0，则代表单次定位，即仅定位一次，默认为0
        // 如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(2000);
        // 可选，设置是否需要地址信息
        option.setIsNeedAddress(true);
        // 可选，设置是否使用gps，默认false
        // 使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);
        // 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(false);
        // 可选，定位SDK内部是一个service，并放到了独立进程。
        // 设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(true);
        // 可选，设置是否收集Crash信息，默认收集，即参数为false
        option.SetIgnoreCacheException(true);
        // 可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        option.setEnableSimulateGps(true);
        // A scan span of 2000 ms makes the client report repeatedly rather than once; the receiver
        // ends the run itself by calling stopLocation.
        locationClient.setLocOption(option);
    }


    /**
     * 实现定位监听
     */
    class BaiduLocationReceiver extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Counted for every callback, including ones with a null location or zero coordinates.
            receiveCount++;
            // A zero longitude or latitude is treated as no position, and such callbacks do
            // nothing beyond the count.
            if (location != null && location.getLongitude() != 0 && location.getLatitude() != 0) {
                Log.e("wtf", location.getLocType() + "\n"
                        + location.getCity() + "\n"
                        + location.getLongitude() + "\n"
                        + location.getLatitude() + "\n");

                // Only GPS, network and offline fixes are accepted; any other type waits for the
                // next callback until the count reaches five.
                if (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation) {
                    String city = location.getCity();
                    if (city != null) {
                        // Every 市 character is removed, so a name such as 杭州市 is stored and looked
                        // up as 杭州.
                        city = city.replace("市", "");
                        SPUtil.setLocationCity(appContext, city);
                        // Runs asynchronously; the city id arrives later through
                        // saveLocationCityId.
                        requestCityIdByName(city);
                    }
                    // Set only when a previous position is stored and the new one lies within 20 m
                    // of it.
                    boolean isDistanceSmall = false;

                    if (appContext != null) {
                        String locationLat = SPUtil.getLatitude(appContext);
                        String locationLng = SPUtil.getLongitude(appContext);
                        if (!TextUtils.isEmpty(locationLat) && !TextUtils.isEmpty(locationLng)) {
                            // If a stored value does not parse, that coordinate of the previous
                            // point stays 0.0 and the distance is measured from there.
                            double prelatitude = 0.0, prelongitude = 0.0;
                            try {
                                prelatitude = Double.parseDouble(locationLat);
                                prelongitude = Double.parseDouble(locationLng);
                            } catch (Exception e) {
                            }
                            float[] results = new float[1];
                            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                                    prelatitude, prelongitude, results);

                            // Example: a fix 15 m from the stored point sets the flag and
                            // suppresses LocationUpdateEvent, while one 25 m away posts it; the
                            // new coordinates are stored in both cases.
                            if (results[0] <= 20) {
                                isDistanceSmall = true;
                            }
                        }

                        // Written only after the comparison so that the comparison sees the
                        // previous fix; saved as strings and parsed back with Double.parseDouble
                        // on the next fix.
                        SPUtil.setLongitude(appContext, location.getLongitude() + "");
                        SPUtil.setLatitude(appContext, location.getLatitude() + "");

                        if (!isDistanceSmall) {
                            QEventBus.getInstance().post(new LocationUpdateEvent());
                        }

                        // Prefers the SDK's full address text and otherwise joins province, city,
                        // district and street with no separator.
                        if (location.getAddress() != null && !TextUtils.isEmpty(location.getAddress().address)) {
                            SPUtil.setLocationAddress(appContext, location.getAddress().address);
                        } else {
                            SPUtil.setLocationAddress(appContext, location.getProvince() + location.getCity() + location.getDistrict() + location.getStreet());
                        }
                    }

                    // A tracker failure is only printed, so the run is still ended below.
                    try {
                        QTracker.getInstance().setLonAndLat(location.getLongitude() + "", location.getLatitude() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // One accepted fix ends the run, so each startLocation stores at most one
                    // position.
                    stopLocation();
                } else if (receiveCount >= 5) {
                    // Giving up stops the client and announces failure with
                    // LocationChangedEvent(false); no city id is stored.
                    stopLocation();
                    QEventBus.getInstance().post(new LocationChangedEvent(false));
                }
            }
        }
    }

    /**
     * 请求cityid
     */
    private void requestCityIdByName(final String cityName) {
        // An empty name, as left by a city string made only of 市, sends no request and runs no
        // fallback.
        if (TextUtils.isEmpty(cityName)) {
            return;
        }

        try {
            // The service proxy is created once and reused for later requests.
            if (cityApi == null) {
                cityApi = DiscipleHttp.create(CityApiService.class);
            }

            Map<String, String> map = new HashMap<>();
            map.put("cityName", cityName);
            cityApi.requestCityIdByLocation(map)
                    .compose(new DefaultTransformer<BaseResponse<CityClass>>(appContext))
                    .subscribe(new BaseObserver<BaseResponse<CityClass>>(appContext) {
                        @Override
                        public void onNext(BaseResponse<CityClass> response) {
                            // A response that is not a success goes only through the default error
                            // handling, without the local fallback used for errors and exceptions.
                            if (!ResponseUtils.isResultSuccess(response)) {
                                ResponseUtils.defaultDealErrorResult(response, getContext());
                            } else {
                                // Success with no data means the server returned no id for this
                                // name, so the local region list is searched instead.
                                CityClass city = response.getData();
                                if (city != null) {
                                    // 保存定位城市
                                    saveLocationCityId(city.getId());
                                } else {
                                    selectCityIdByTown(cityName);
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Request or parsing errors also fall back to the local region lookup.
                            selectCityIdByTown(cityName);
                        }
                    });
        } catch (Exception e) {
            // Failures while building or subscribing to the request fall back the same way.
            selectCityIdByTown(cityName);
        }
    }

    // 保存定位的cityid
    private void saveLocationCityId(int cityId) {
        // Persists the id before posting LocationChangedEvent(true), so listeners can read it from
        // SPUtil when the event arrives.
        SPUtil.setLocationCityId(appContext, cityId);
        QEventBus.getInstance().post(new LocationChangedEvent(true));
    }

    /**
     * 通过城市名称查找城市Id
     */
    private void selectCityIdByTown(String town) {
        // The region list is loaded from assets only when the shared cache is empty, and then
        // stays in RegionCache for later lookups.
        if (CollectionUtils.isEmpty(RegionCache.regionList)) {
            RegionCache.regionList = AssetsRegionLoader.getAssetsRegion(appContext);
        }
        if (RegionCache.regionList != null) {
            int size = RegionCache.regionList.size();
            // Linear scan over every region's towns; the first town whose name equals the given
            // name exactly is saved, and if none matches nothing is saved and no event is posted.
            for (int i = 0; i < size; i++) {
                List<RegionTownsBean> townList = RegionCache.regionList.get(i).towns;
                int townSize = townList.size();
                for (int j = 0; j < townSize; j++) {
                    RegionTownsBean town1 = townList.get(j);
                    if (town1.townName.equals(town)) {
                        saveLocationCityId(town1.townId);
                        return;
                    }
                }
            }
        }
    }
}
