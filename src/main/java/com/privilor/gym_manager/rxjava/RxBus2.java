package com.privilor.gym_manager.rxjava;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus keyed by the codes in RxBusConstant. Events are not kept: only subscribers present at
 * post time receive them, always on the main thread.
 */
public class RxBus2 {
    private static final RxBus2 instance = new RxBus2();
    private final Subject<Message> bus = PublishSubject.<Message>create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    public static RxBus2 getIntanceBus() {
        return instance;
    }

    public void post(int code, Object event) {
        bus.onNext(new Message(code, event));
    }

    /**
     * Delivers events posted with this code whose payload is an eventType. The subscription is kept
     * under subscriber until unSubscribe(subscriber).
     */
    public <T> void doSubscribe(Object subscriber, final int code, final Class<T> eventType, Consumer<T> onEvent) {
        CompositeDisposable disposables;
        synchronized (subscriptions) {
            disposables = subscriptions.get(subscriber);
            if (disposables == null) {
                disposables = new CompositeDisposable();
                subscriptions.put(subscriber, disposables);
            }
        }
        disposables.add(bus.filter(new Predicate<Message>() {
            @Override
            public boolean test(Message message) {
                return message.code == code && eventType.isInstance(message.event);
            }
        }).map(new Function<Message, T>() {
            @Override
            public T apply(Message message) {
                return eventType.cast(message.event);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(onEvent));
    }

    /**
     * Disposes every subscription made for subscriber. Does nothing if it has none.
     */
    public static void unSubscribe(Object subscriber) {
        CompositeDisposable disposables;
        synchronized (instance.subscriptions) {
            disposables = instance.subscriptions.remove(subscriber);
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }

    private static class Message {
        final int code;
        final Object event;

        Message(int code, Object event) {
            this.code = code;
            this.event = event;
        }
    }
}
