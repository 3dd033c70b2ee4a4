// Stand-in for the Baidu location SDK's client: start() delivers one network fix read from the system properties qts.location.lat/lon/city.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is stored but never read in this stub, whereas the Baidu client uses it for the
     * scan interval, the coordinate type and the address lookup.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * 只给一次定位结果；投递前已 stop 则不再回调
     */
    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation(
                        Double.parseDouble(System.getProperty("qts.location.lat", "30.27")),
                        Double.parseDouble(System.getProperty("qts.location.lon", "120.15")),
                        BDLocation.TypeNetWorkLocation,
                        System.getProperty("qts.location.city", "杭州"));
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
