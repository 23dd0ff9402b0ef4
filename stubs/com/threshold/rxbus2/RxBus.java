// Stand-in for the RxBus2 library (com.threshold.rxbus2): an event bus on an RxJava 2
// PublishSubject. Listeners take events with ofType; nothing is scanned on register.
package com.threshold.rxbus2;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /** The app has no annotated handlers, so registering adds nothing to the ofType streams. */
    public void register(Object subscriber) {
    }

    /** Streams taken with ofType end when their own subscription is disposed. */
    public void unregister(Object subscriber) {
    }

    /** Events of the given type posted from now on. */
    public <T> Observable<T> ofType(Class<T> type) {
        return subject.ofType(type);
    }

    public void post(Object event) {
        subject.onNext(event);
    }
}
