package com.quavovan.app.util.rx;

import android.view.View;

import com.c.a.b.o;

import io.reactivex.a.b.a_2;
import io.reactivex.c.c;
import io.reactivex.e.g;
import io.reactivex.l.b;
import io.reactivex.l_2;

import java.util.concurrent.TimeUnit;

public class RxUtil {


    /**
     * Accepts null and already-disposed handles, so teardown code can call it repeatedly.
     */
    public static void destroyDisposable(c disposable) {
        if (disposable != null && !disposable.b()) //没被dispose
            disposable.l_();
    }

    public static void setupClicks(View v,long debounce,g consumer){
        // debounce is read as TimeUnit.SECONDS, so 1 means one second, not one millisecond.
        o.d(v).m(debounce, TimeUnit.SECONDS, a_2.a()).j(consumer);
    }

    /**
     * Despite its name, intervalMS is read in timeUnit, and errors are swallowed. Keep the
     * returned handle and pass it to destroyDisposable to cancel.
     */
    public static c createTimer(long intervalMS, TimeUnit timeUnit, final g<Long> consumer) {

        return l_2.b(intervalMS, timeUnit, b.d()).A().a(a_2.a()).b(new g<Long>() {
            @Override
            public void a(Long aLong) throws Exception {
                if (consumer != null)
                    consumer.a(aLong);
            }
        }, new g<Throwable>() {
            @Override
            public void a(Throwable throwable) throws Exception {
            }
        });
    }

    public static c createInterval(long periodTime, TimeUnit timeUnit, final g<Long> consumer) {
        // With no error consumer, errors are dropped.
        return createInterval(periodTime,timeUnit,consumer,null);
    }

    public static c createInterval(long periodTime, TimeUnit timeUnit,final g<Long> consumer,final g<Throwable> throwableConsumer) {
        return l_2.a(periodTime, timeUnit, b.d()).A().a(a_2.a()).b(new g<Long>() {
            @Override
            public void a(Long aLong) throws Exception {
                // A null consumer keeps the timer running with no effect until it is disposed.
                if (consumer != null)
                    consumer.a(aLong);
            }
        }, new g<Throwable>() {
            @Override
            public void a(Throwable throwable) throws Exception {
                if(throwableConsumer!=null)
                    throwableConsumer.a(throwable);
            }
        });
    }

}
