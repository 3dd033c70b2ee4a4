/*
 * Runs a set of InitTasks through an executor in two startup phases: application creation and
 * permission grant. Each phase first makes sure addTasks has filled the list, which happens only
 * once. It then hands every task to run, which wraps the phase hook with onTaskStart, timing and
 * onTaskFinish. Tasks are submitted in insertion order, but whether they run in that order or
 * concurrently depends on the executor passed in.
 */
package com.obdatix.lib.base.init;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 一组初始化任务，按添加顺序交给执行器
 */
public abstract class InitGroup {
    private final Executor executor;
    private final boolean debug;
    private final List<InitTask> tasks = new ArrayList<>();
    /**
     * Guards addTasks, so the second phase reuses the same task list instead of adding duplicates.
     */
    private boolean added;

    public InitGroup(Executor executor, boolean debug) {
        this.executor = executor;
        this.debug = debug;
    }

    protected abstract void addTasks(Application application);

    protected abstract void onTaskStart(InitTask task);

    protected abstract void onTaskFinish(InitTask task);

    /**
     * A task added after a phase has already been dispatched only takes part in later phases.
     */
    protected void add(InitTask task) {
        tasks.add(task);
    }

    public void initOnApplicationCreate(final Application application) {
        ensureTasks(application);
        for (final InitTask task : tasks) {
            run(task, new Runnable() {
                @Override
                public void run() {
                    task.dispatchApplicationCreate(application);
                }
            });
        }
    }

    public void initOnPermissionGranted(final Application application) {
        ensureTasks(application);
        for (final InitTask task : tasks) {
            run(task, new Runnable() {
                @Override
                public void run() {
                    task.dispatchPermissionGranted(application);
                }
            });
        }
    }

    private void ensureTasks(Application application) {
        if (!added) {
            added = true;
            addTasks(application);
        }
    }

    /**
     * Nothing catches here, so a hook that throws skips both the debug log and onTaskFinish for
     * that task.
     */
    private void run(final InitTask task, final Runnable hook) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                onTaskStart(task);
                long start = System.currentTimeMillis();
                hook.run();
                if (debug) {
                    // The time is measured in wall-clock milliseconds. For example, a hook running
                    // from 1000 to 1042 logs "tag 42ms", with the group's toString as the log tag.
                    Log.d(InitGroup.this.toString(), task.tag() + " " + (System.currentTimeMillis() - start) + "ms");
                }
                onTaskFinish(task);
            }
        });
    }
}
