package app.scheduler;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

import app.functional.ThrowingFunction;

import io.reactivex.exceptions.Exceptions;

/**
 * Provides hooks into the creation and use of Schedulers
 */
public final class SchedulerHooks {
    private volatile static ThrowingFunction<Scheduler, Scheduler> decorateHook;
    private volatile static ThrowingFunction<Callable<Scheduler>, Scheduler> initHook;

    /**
     * Hook functions may throw checked exceptions. Exceptions.propagate rethrows runtime
     * exceptions and errors unchanged and wraps the rest unchecked.
     */
    static <T, R> R applyUnchecked(ThrowingFunction<T, R> f, T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * The init hook may not return null; a null result fails at once.
     */
    static Scheduler applyInitHook(ThrowingFunction<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> t) {
        Scheduler s = applyUnchecked(f, t);
        if (s == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return s;
    }

    /**
     * The NullPointerException thrown inside the try is caught and passed through propagate
     * unchanged.
     */
    static Scheduler callInitializer(Callable<Scheduler> t) {
        try {
            Scheduler s = t.call();
            if (s == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return s;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Hook to call when a Scheduler instance is created.
     * @param scheduler the callable that creates the scheduler
     * @return the scheduler that should be used
     */
    public static Scheduler initScheduler(Callable<Scheduler> scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Reads the volatile field once, so a hook swapped concurrently cannot change between the
        // null check and the call.
        ThrowingFunction<Callable<Scheduler>, Scheduler> f = initHook;
        if (f == null) {
            return callInitializer(scheduler);
        }
        return applyInitHook(f, scheduler);
    }

    /**
     * Hook to call when a Scheduler instance is requested.
     * @param scheduler the actual scheduler instance
     * @return the scheduler that should be used
     */
    public static Scheduler decorateScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Reads the hook once for the same reason; with no hook the scheduler is returned as is.
        ThrowingFunction<Scheduler, Scheduler> f = decorateHook;
        if (f == null) {
            return scheduler;
        }
        return applyUnchecked(f, scheduler);
    }
}
