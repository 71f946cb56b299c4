/*
 * Runs numbered BaseTask jobs through an OnTaskHandlerListener off the calling thread and delivers
 * their outcomes through a Handler. connectInQueue appends tasks to a shared list that a chain of
 * LinkedTask AsyncTasks drains in order; connectInPool submits each task to an executor, wrapped
 * in AsyncCallable and AsyncCallableFuture. On both paths the data or exception is packed into a
 * TaskResult and passed to sendResultMessage, and TaskHandler then calls onProcessData or
 * onException. connectInSche and connectAtRate only schedule plain runnables. disconnect stops
 * further pool work and cancels the queue.
 */
package com.pellalix.util.connection;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.xd.httpconntion.utils.Utils;

import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("HandlerLeak")
public class BaseExecutor {
    private final int MESSAGE_POST_ERROR = 0;

    private final int MESSAGE_POST_RESULT = 1;

    /**
     * Built lazily by getThreadPool; disconnect shuts it down and nulls it, so a later call builds
     * a fresh pool.
     */
    private ExecutorService mTaskPool;

    /**
     * FIFO list of queued tasks, touched under the BaseExecutor monitor by connectInQueue,
     * LinkedTask and disconnect.
     */
    private LinkedList<BaseTask> mTaskStack;

    private LinkedTask mTaskQueue;

    private ScheduledExecutorService mTaskSche;

    private boolean isMultiThread = false;

    private OnTaskHandlerListener mListener;

    private TaskHandler mHandler;

    /**
     * True while a LinkedTask is draining, which stops connectInQueue from starting a second one;
     * clearing it makes a running drain loop stop at its next check.
     */
    private boolean mIsSyncConnecting;

    /**
     * Set false only by disconnect and never reset; afterwards connectInPool ignores tasks,
     * AsyncCallable skips onConnection and AsyncCallableFuture posts nothing.
     */
    private boolean mEnableAsync;

    public BaseExecutor(OnTaskHandlerListener listener, boolean isMultiThread) {
        mListener = listener;
        // A Handler made without a Looper argument binds to the constructing thread's looper, so
        // the listener's result callbacks run on that thread.
        mHandler = new TaskHandler();
        mIsSyncConnecting = false;
        mEnableAsync = true;
        this.isMultiThread = isMultiThread;
    }

    public ExecutorService getThreadPool() {

        if (this.mTaskPool == null) {

            // True gives a fixed pool of two threads; false gives a cached pool that adds threads
            // as submissions pile up.
            if (isMultiThread) {
                this.mTaskPool = Executors.newFixedThreadPool(2);
            } else {
                this.mTaskPool = Executors.newCachedThreadPool();
            }
        }

        return this.mTaskPool;
    }

    /**
     * Appending and testing the drain flag under the same lock as LinkedTask's removal and its
     * end-of-run check means a task added while a drain finishes is picked up by a restarted
     * drain.
     */
    public synchronized void connectInQueue(BaseTask task) {
        if (task != null) {
            if (mTaskStack == null)
                mTaskStack = new LinkedList<BaseTask>();
            mTaskStack.add(task);

            if (!mIsSyncConnecting) {
                // A new LinkedTask is needed each time because an AsyncTask instance can be
                // executed only once.
                mTaskQueue = new LinkedTask();
                mIsSyncConnecting = true;
                mTaskQueue.execute();
            }
        }
    }

    public void connectInPool(BaseTask task) {

        if (task != null && mEnableAsync) {
            // The FutureTask wrapper lets done() forward the callable's TaskResult to the handler
            // once it completes.
            getThreadPool().submit(new AsyncCallableFuture(new AsyncCallable(task)));
        }
    }

    public void connectInPool(Runnable task) {

        if (task != null && mEnableAsync) {
            // Raw runnables produce no TaskResult, so no listener callback follows them.
            getThreadPool().submit(task);
        }
    }

    /**
     * Shares one lazily created single-thread scheduler with connectAtRate; delay is in
     * milliseconds.
     */
    public void connectInSche(Runnable command, long delay) {
        if (command != null) {
            if (mTaskSche == null) {
                mTaskSche = Executors.newScheduledThreadPool(1);
            }
            mTaskSche.schedule(command, delay, TimeUnit.MILLISECONDS);
        }
    }

    public void connectAtRate(Runnable command, long initialDelay, long rate) {
        if (command != null) {
            if (mTaskSche == null) {
                mTaskSche = Executors.newScheduledThreadPool(1);
            }
            // With a fixed delay, each run starts rate milliseconds after the previous run ends,
            // not at a fixed period.
            mTaskSche.scheduleWithFixedDelay(command, initialDelay, rate,
                    TimeUnit.MILLISECONDS);
        }
    }

    public synchronized void disconnect() {
        mEnableAsync = false;

        if (mTaskPool != null) {
            // shutdown lets started tasks finish, but with the flag already false their results
            // are never posted.
            mTaskPool.shutdown();
            mTaskPool = null;
        }

        // Clearing the flag stops a running drain loop at its next check, even if the current
        // onConnection call ignores the interrupt.
        mIsSyncConnecting = false;
        if (!Utils.isNull(mTaskQueue)) {
            // Once cancelled, AsyncTask skips onProgressUpdate and onPostExecute, so no further
            // results or restarts come from this drain.
            mTaskQueue.cancel(true);
            mTaskStack = null;
            mTaskQueue = null;
        }

        if (!Utils.isNull(mTaskStack)) {

            mTaskStack.clear();
        }
    }

    private void sendResultMessage(TaskResult result) {
        if (Utils.notNull(mHandler) && Utils.notNull(result)) {
            Message message = mHandler.obtainMessage();
            message.obj = result;
            // A TaskResult counts as a failure exactly when its exception is set.
            if (Utils.isNull(result.exception)) {
                message.what = MESSAGE_POST_RESULT;
            } else {
                message.what = MESSAGE_POST_ERROR;
            }
            message.sendToTarget();
        }
    }

    // Runs the queued tasks one after another in the background
    class LinkedTask extends AsyncTask<Object, TaskResult, BaseTask> {

        @Override
        protected BaseTask doInBackground(Object... params) {
            BaseTask task = null;
            if (this.isCancelled()) {
                return task;
            }

            try {
                while (true) {
                    // Only removal is locked, so onConnection runs without the monitor and
                    // connectInQueue can keep adding meanwhile.
                    synchronized (BaseExecutor.this) {
                        if (!mIsSyncConnecting || mTaskStack == null || mTaskStack.isEmpty())
                            break;
                        task = mTaskStack.removeFirst();
                    }
                    if (mListener != null && task != null) {
                        TaskResult result = new TaskResult();
                        result.task = task;
                        // A listener failure is stored in the result instead of thrown, so the
                        // loop moves on to the next task.
                        try {
                            result.data = mListener.onConnection(task.action,
                                    task.params);
                        } catch (Exception e) {
                            result.exception = e;
                        }
                        // Hands each result to onProgressUpdate on the main thread, which forwards
                        // it to sendResultMessage.
                        publishProgress(result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns the last task taken, or null; onPostExecute does not use it for its
            // decision.
            return task;
        }

        @Override
        protected void onProgressUpdate(TaskResult... values) {
            TaskResult result = values[0];
            sendResultMessage(result);
        }

        @Override
        protected void onPostExecute(BaseTask result) {
            super.onPostExecute(result);
            synchronized (BaseExecutor.this) {
                // Tasks added after the loop's last check but before this point start a new drain
                // here.
                if (mIsSyncConnecting && mTaskStack != null && !mTaskStack.isEmpty()) {
                    mTaskQueue = new LinkedTask();
                    mTaskQueue.execute();
                    return;
                }
                // Otherwise the drain ends and the list is dropped; the next connectInQueue
                // creates a new one.
                mIsSyncConnecting = false;
                try {

                    if (mTaskStack != null) {
                        mTaskStack.clear();
                        mTaskStack = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private class AsyncCallableFuture extends FutureTask<TaskResult> {

        public AsyncCallableFuture(AsyncCallable callable) {
            super(callable);
        }

        @Override
        protected void done() {

            // done() runs after the callable has finished, so get() does not wait; if the future
            // was cancelled, get() throws and nothing is posted.
            boolean isEnabled = mEnableAsync;
            try {
                if (isEnabled) {
                    TaskResult result = this.get();
                    sendResultMessage(result);
                }
            } catch (Exception e) {

            }

        }

    }

    private class AsyncCallable implements Callable<TaskResult> {
        private TaskResult mResult;

        public AsyncCallable(BaseTask task) {
            mResult = new TaskResult();
            mResult.task = task;
        }

        @Override
        public TaskResult call() throws Exception {
            // When disconnected or without a listener, this returns a result holding neither data
            // nor exception.
            if (mListener != null && mEnableAsync) {
                try {
                    // The lowered priority stays on that pool thread for any later tasks it runs.
                    android.os.Process
                            .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    mResult.data = mListener.onConnection(mResult.task.action,
                            mResult.task.params);

                } catch (Exception e) {
                    mResult.exception = e;

                }
            }

            return mResult;
        }

    }

    /**
     * Pairs a task with either its returned data or the exception thrown while running it.
     */
    public class TaskResult {
        BaseTask task;
        Object data;
        Exception exception;
    }

    private class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            TaskResult result = (TaskResult) msg.obj;

            if (Utils.notNull(mListener) && Utils.notNull(result)
                    && Utils.notNull(result.task)) {

                switch (msg.what) {

                    case MESSAGE_POST_RESULT:
                        // A throw inside onProcessData is passed to onException with the same
                        // action and params, so processing errors reach the listener too.
                        try {
                            mListener.onProcessData(result.task.action,
                                    result.data, result.task.params);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mListener.onException(result.task.action, e,
                                    result.task.params);
                        }
                        break;

                    case MESSAGE_POST_ERROR:
                        if (Utils.notNull(result.exception)) {
                            result.exception.printStackTrace();
                            mListener.onException(result.task.action,
                                    result.exception, result.task.params);
                        }

                        break;
                }

            }

        }
    }
}
