/*
 * Runs Callables on a scheduled pool of three threads per CPU core and caps each named group at
 * maxConcurrent running tasks. submit starts ungrouped tasks at once and grouped ones while their
 * group has room; the rest wait in the group's pendingTasks and in the shared waitingQueue.
 * mainHandler hands its messages to handleMessage on the main looper. When a message carries a
 * finished TaskCallableWrapper, the result goes to the task's own callback, the task leaves its
 * group, and waiting tasks are started. submit, cancelTask and handleMessage all hold the instance
 * lock while changing this shared state.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.alimei.sdk.threadpool.ThreadPriority;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class TaskRunner implements Handler.Callback, TaskScheduler {
    private static TaskRunner instance;

    private Map<String, TaskGroup> groupsByName = new HashMap();
    /**
     * Keyed by the caller's callable, not the wrapper; submitting the same callable twice replaces
     * its earlier entry here.
     */
    private Map<Callable<?>, TaskEntry> taskByCallable = new HashMap();
    /**
     * submit adds only grouped tasks that could not start.
     */
    private Queue<TaskEntry> waitingQueue = new PriorityQueue(10, new TaskComparator(this));
    private final int defaultGroupLimit = 3;
    private ScheduledExecutorService executor;
    private Handler mainHandler;

    protected TaskRunner() {
        int cpuNum = countCpuCores();
        if(cpuNum == 0) {
            cpuNum = 2;
        }
        // Example: four CPU entries give a pool of 12 threads.
        executor = Executors.newScheduledThreadPool(cpuNum * 3, new TaskThreadFactory(this));
        mainHandler = new Handler(Looper.getMainLooper(), this);
    }

    static Handler getMainHandler(TaskRunner runner) {
        return runner.mainHandler;
    }

    public static synchronized TaskRunner getInstance() {
        if(instance == null) {
            instance = new TaskRunner();
        }

        return instance;
    }

    /**
     * Counts the entries under /sys/devices/system/cpu/ that CpuDirFilter accepts. It falls back
     * to 2 when none match or the listing fails, which includes a null listing caught as an
     * exception.
     */
    private int countCpuCores() {
        int cpuNum;
        try {
            File cpuDir = new File("/sys/devices/system/cpu/");
            CpuDirFilter filter = new CpuDirFilter(this);
            File[] files = cpuDir.listFiles(filter);
            if(files.length > 0) {
                cpuNum = files.length;
                return cpuNum;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cpuNum = 2;
        return cpuNum;
    }

    public final synchronized void submit(Callable<?> callable, Handler.Callback callback, String taskGroupName, ThreadPriority priority) {
        if(callable != null) {
            TaskEntry task = new TaskEntry();
            task.callableWrapper = new TaskCallableWrapper(this, callable);
            task.callback = callback;
            task.groupName = taskGroupName;
            task.priority = priority;
            task.cancelled = false;
            // A null or empty group name bypasses all limits and never enters a group.
            if(TextUtils.isEmpty(taskGroupName)) {
                task.future = executor.submit(task.callableWrapper);
            } else {
                TaskGroup group = groupsByName.get(taskGroupName);
                if(group == null) {
                    group = new TaskGroup();
                    groupsByName.put(task.groupName, group);
                }

                // Example: with 3 tasks running in a group whose limit is 3, a fourth task is
                // queued with a null future until a running one finishes.
                if(group.runningTasks.size() < group.maxConcurrent) {
                    task.future = executor.submit(task.callableWrapper);
                    group.runningTasks.add(task);
                } else {
                    group.pendingTasks.add(task);
                    waitingQueue.add(task);
                }
            }

            taskByCallable.put(callable, task);
        }
    }

    /**
     * A waiting task (null future) is taken out of both queues; a running one is dropped only if
     * Future.cancel succeeds. When cancel fails, the entry stays mapped and marked cancelled, so
     * handleMessage later cleans it up without calling its callback.
     */
    public final synchronized void cancelTask(Callable<?> task, boolean mayInterruptIfRunning) {
        TaskEntry entry = taskByCallable.get(task);
        if(entry != null) {
            entry.cancelled = true;
            if(entry.future == null || entry.future.cancel(mayInterruptIfRunning)) {
                if(!TextUtils.isEmpty(entry.groupName)) {
                    TaskGroup group = groupsByName.get(entry.groupName);
                    if(group != null) {
                        if(entry.future != null) {
                            group.runningTasks.remove(entry);
                        } else {
                            group.pendingTasks.remove(entry);
                            waitingQueue.remove(entry);
                        }
                    }
                }

                taskByCallable.remove(task);
            }
        }

    }

    @Override
    public final boolean handleMessage(Message msg) {
        synchronized(this) {
            TaskCallableWrapper wrapper = (TaskCallableWrapper) msg.obj;
            // The wrapper is mapped back to the caller's callable to find the entry.
            TaskEntry task = taskByCallable.get(TaskCallableWrapper.getCallable(wrapper));
            if(task != null) {
                if(!task.cancelled) {
                    Handler.Callback callback = task.callback;
                    if(callback != null) {
                        // The result is posted to a fresh main-looper handler for the task's
                        // callback rather than passed to it directly.
                        Handler handler = new Handler(Looper.getMainLooper(), callback);
                        Message uiMsg = Message.obtain();
                        try {
                            uiMsg.obj = task.future.get();
                            // A Throwable result, an interrupt or an execution failure each
                            // deliver a message with a null obj.
                            if(uiMsg.obj instanceof Throwable) {
                                uiMsg.obj = null;
                            }
                        } catch (InterruptedException e) {
                            ThreadPoolLogger.log("TaskRunner--->>future get result failed:" + e.getMessage());
                        } catch (ExecutionException e) {
                            ThreadPoolLogger.log("TaskRunner--->>future get result failed:" + e.getMessage());
                        }

                        handler.sendMessage(uiMsg);
                    }
                }

                // Cleanup runs for cancelled tasks too, which frees the group slot.
                taskByCallable.remove(TaskCallableWrapper.getCallable(wrapper));
                if(!TextUtils.isEmpty(task.groupName)) {
                    TaskGroup group = groupsByName.get(task.groupName);
                    if(group != null) {
                        group.runningTasks.remove(task);
                    }
                }
            } else {
                StringBuilder logMessage = new StringBuilder("TaskRunner--->>An removed task has finished");
                if(task != null) {
                    logMessage.append(" is cancelled? " + task.cancelled);
                }
                ThreadPoolLogger.log(logMessage.toString());
            }

            // 启动等待队列中可以执行的任务
            Iterator<TaskEntry> iterator = waitingQueue.iterator();
            TaskEntry nextTask = null;

            // An ungrouped entry is started and ends the scan. Grouped entries start while their
            // group has room, and the first one whose group is full stops the scan, so entries
            // behind it wait for the next completion.
            while(true) {
                while(iterator.hasNext()) {
                    nextTask = iterator.next();
                    if(TextUtils.isEmpty(nextTask.groupName)) {
                        iterator.remove();
                        nextTask.future = executor.submit(nextTask.callableWrapper);
                        taskByCallable.put(TaskCallableWrapper.getCallable(nextTask.callableWrapper), nextTask);
                        break;
                    }

                    TaskGroup group = groupsByName.get(nextTask.groupName);
                    if(group == null) {
                        group = new TaskGroup();
                        groupsByName.put(nextTask.groupName, group);
                    }

                    if(group.runningTasks.size() >= group.maxConcurrent) {
                        break;
                    }

                    nextTask.future = executor.submit(nextTask.callableWrapper);
                    iterator.remove();
                    group.pendingTasks.remove(nextTask);
                    group.runningTasks.add(nextTask);
                }

                return true;
            }
        }
    }


    /**
     * A group runs at most defaultGroupLimit tasks at once; the others wait in pendingTasks.
     */
    final class TaskGroup {
        public int maxConcurrent = defaultGroupLimit;
        public boolean paused = false;
        /**
         * Holds the same entries as waitingQueue for this group; both must be updated together.
         */
        public Queue<TaskEntry> pendingTasks = new PriorityQueue(5, new TaskComparator(TaskRunner.this));
        public List<TaskEntry> runningTasks = new ArrayList();

        TaskGroup() {
        }
    }
}
