// Stand-in for the maker's event bus library (com.qtshe.qeventbus): one RxJava 2 bus for the whole app.
package com.qtshe.qeventbus;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：register 的订阅者须实现 Consumer，事件在 post 的线程上同步送达。
 */
public class QEventBus {

    /**
     * 带标记的事件
     */
    public interface Event {
        int getTag();
    }

    private static final QEventBus INSTANCE = new QEventBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    // 订阅者 + tag -> 订阅
    private final Map<String, Disposable> registered = new HashMap<>();
    // 粘性事件，按类保留最后一个
    private final Map<Class<?>, Object> stickyEvents = new HashMap<>();

    public static QEventBus getInstance() {
        return INSTANCE;
    }

    public static QEventBus getEventBus() {
        return INSTANCE;
    }

    private static String key(Object subscriber, String tag) {
        return System.identityHashCode(subscriber) + "@" + tag;
    }

    @SuppressWarnings("unchecked")
    public void register(Object subscriber, String tag) {
        String key = key(subscriber, tag);
        synchronized (registered) {
            Disposable old = registered.get(key);
            if (old != null && !old.isDisposed()) {
                return;
            }
            registered.put(key, bus.subscribe((Consumer<Object>) subscriber));
        }
    }

    public void unregister(Object subscriber, String tag) {
        Disposable disposable;
        synchronized (registered) {
            disposable = registered.remove(key(subscriber, tag));
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public void postSticky(Object event) {
        synchronized (stickyEvents) {
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    public void removeAllStickyEvents() {
        synchronized (stickyEvents) {
            stickyEvents.clear();
        }
    }

    /**
     * 只收 type 类的事件；已有的同类粘性事件先送达。
     */
    public <T> Observable<T> toObservable(Object owner, Class<T> type) {
        return toObservable(owner, new Class<?>[]{type}).cast(type);
    }

    /**
     * 只收属于 types 之一的事件；已有的同类粘性事件先送达。owner 是页面或Fragment时，它销毁后不再收到。
     */
    public Observable<Object> toObservable(Object owner, final Class<?>... types) {
        Predicate<Object> accepted = new Predicate<Object>() {
            @Override
            public boolean test(Object o) {
                for (Class<?> type : types) {
                    if (type.isInstance(o)) {
                        return true;
                    }
                }
                return false;
            }
        };
        List<Object> sticky;
        synchronized (stickyEvents) {
            sticky = new ArrayList<>(stickyEvents.values());
        }
        Observable<Object> events = bus.filter(accepted).startWith(Observable.fromIterable(sticky).filter(accepted));
        return owner instanceof LifecycleOwner ? events.takeUntil(destroyed((LifecycleOwner) owner)) : events;
    }

    /**
     * 页面或Fragment销毁时发出一次，订阅随之结束
     */
    private static Observable<Object> destroyed(LifecycleOwner owner) {
        final PublishSubject<Object> destroyed = PublishSubject.create();
        owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    destroyed.onNext(event);
                }
            }
        });
        return destroyed;
    }
}
