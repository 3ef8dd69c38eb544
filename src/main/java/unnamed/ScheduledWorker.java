/*
 * Worker that runs tasks on its own scheduled executor, built from the given thread factory. Each
 * task goes through PluginHooks.onSchedule, is wrapped, and is then submitted at once or after a
 * delay. Its future is attached so it can be cancelled later. After dispose or shutdown, schedule
 * returns an empty disposable. dispose stops the executor immediately, while shutdown lets tasks
 * already submitted finish.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ScheduledWorker extends Scheduler.Worker
{
    private final ScheduledExecutorService executor;
    /**
     * volatile so that a dispose on one thread is seen by schedule calls on other threads.
     */
    volatile boolean disposed;

    public ScheduledWorker(final ThreadFactory threadFactory)
    {
        this.executor = SchedulerPoolFactory.create(threadFactory);
    }

    @Override
    public Disposable scheduleDirect(final Runnable r)
    {
        return this.schedule(r, 0L, null);
    }

    @Override
    public Disposable schedule(final Runnable run, final long delay, final TimeUnit unit)
    {
        if (this.disposed)
        {
            return EmptyDisposable.INSTANCE;
        }
        return this.scheduleActual(run, delay, unit, null);
    }

    /**
     * If a parent container is given and refuses the task, the task is returned without being
     * submitted. If the executor rejects it, the task is removed from the parent, the error is
     * reported, and the returned task has no future.
     */
    public ScheduledRunnable scheduleActual(final Runnable run, final long delay, final TimeUnit unit, final DisposableContainer parent)
    {
        final Runnable decoratedRun = PluginHooks.onSchedule(run);
        final ScheduledRunnable sr = new ScheduledRunnable(decoratedRun, parent);
        if (parent != null && !parent.add(sr))
        {
            return sr;
        }

        try
        {
            Future<?> f;
            // A delay of zero or less runs the task at once, so unit may be null, which is what
            // scheduleDirect passes.
            if (delay <= 0L)
            {
                f = this.executor.submit((Callable<Object>)sr);
            }
            else
            {
                f = this.executor.schedule((Callable<Object>)sr, delay, unit);
            }
            sr.setFuture(f);
        }
        catch (final RejectedExecutionException ex)
        {
            if (parent != null)
            {
                parent.delete(sr);
            }
            PluginHooks.onError(ex);
        }
        return sr;
    }

    @Override
    public void dispose()
    {
        if (!this.disposed)
        {
            this.disposed = true;
            this.executor.shutdownNow();
        }
    }

    /**
     * Does not check disposed; after shutdown the executor rejects the task, and EmptyDisposable
     * is returned.
     */
    public Disposable scheduleOnce(final Runnable action, final long delayTime, final TimeUnit unit)
    {
        final ScheduledDirectTask task = new ScheduledDirectTask(PluginHooks.onSchedule(action));
        try
        {
            final Future<?> future = (delayTime <= 0L) ? this.executor.submit(task) : this.executor.schedule(task, delayTime, unit);
            task.setFuture(future);
            return task;
        }
        catch (final RejectedExecutionException ex)
        {
            PluginHooks.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    /**
     * Unlike dispose, executor.shutdown lets queued and running tasks finish instead of trying to
     * stop them.
     */
    public void shutdown()
    {
        if (!this.disposed)
        {
            this.disposed = true;
            this.executor.shutdown();
        }
    }

    @Override
    public boolean isDisposed()
    {
        return this.disposed;
    }
}
