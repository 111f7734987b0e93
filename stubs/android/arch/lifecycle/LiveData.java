// Stand-in for android.arch.lifecycle (livedata 1.1.1), which Maven Central does not serve: a value that tells its
// observers of each change, on the main thread. Only the members that support 28's loaders and fragments call.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public abstract class LiveData<T> {
    private final ArrayList<Observer<? super T>> observers = new ArrayList<Observer<? super T>>();
    private T value;
    private boolean set;

    /**
     * The owner is ignored here; the library delivers only while the owner is started.
     */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        observers.add(observer);
        if (observers.size() == 1) onActive();
        if (set) observer.onChanged(value);
    }

    public void removeObserver(Observer<? super T> observer) {
        if (observers.remove(observer) && observers.isEmpty()) onInactive();
    }

    protected void setValue(T value) {
        this.value = value;
        set = true;
        for (Observer<? super T> observer : new ArrayList<Observer<? super T>>(observers)) {
            observer.onChanged(value);
        }
    }

    protected void postValue(final T value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    public T getValue() {
        return value;
    }

    public boolean hasActiveObservers() {
        return !observers.isEmpty();
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }
}
