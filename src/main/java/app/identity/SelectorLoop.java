/*
 * Runs one process-wide NIO selector on a daemon thread. The selector, the thread and a shutdown
 * hook that stops the loop are all created lazily by the first getSelector call. Each pass waits
 * up to one second. On an idle pass the select tasks run; then the ready tasks run and each
 * selected key goes to the KeyHandler attached to it. Each task array has a before slot and an
 * after slot, set under the class lock.
 */
package app.identity;

import apkmanager.stringen.v1.Ha6d11575;

import java.io.IOException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;

public abstract class SelectorLoop {
    private static final Runnable[] selectTasks = new Runnable[2];
    private static final Runnable[] readyTasks = new Runnable[2];
    private static final Runnable[] closeTasks = new Runnable[2];
    private static volatile boolean running;
    private static Thread selectorThread;
    private static Thread shutdownThread;
    private static volatile Selector selector;

    /**
     * Double-checked locking on the volatile field means concurrent first calls create only one
     * selector, one worker thread and one shutdown hook.
     */
    static Selector getSelector() throws IOException {
        if (selector == null) {
            synchronized (SelectorLoop.class) {
                if (selector == null) {
                    selector = Selector.open();
                    running = true;
                    selectorThread = new Thread(new SelectTask());
                    selectorThread.setDaemon(true);
                    selectorThread.setName(Ha6d11575._se_v1("").intern());
                    selectorThread.start();
                    shutdownThread = new Thread(new ShutdownTask());
                    shutdownThread.setName(Ha6d11575._se_v1("").intern());
                    Runtime.getRuntime().addShutdownHook(shutdownThread);
                }
            }
        }
        return selector;
    }

    static synchronized void addSelectTask(Runnable task, boolean before) {
        setTask(selectTasks, task, before);
    }

    private static synchronized void runTasks(Runnable[] tasks) {
        if (tasks[0] != null) tasks[0].run();
        if (tasks[1] != null) tasks[1].run();
    }

    /**
     * A new task replaces whatever was in the same slot, so each array holds at most one before
     * task and one after task.
     */
    private static void setTask(Runnable[] array, Runnable task, boolean first) {
        if (first) {
            array[0] = task;
        } else {
            array[1] = task;
        }
    }

    /**
     * running is checked again after select returns, so a stop during the wait skips the ready
     * tasks and the dispatch. I/O and closed-selector errors are ignored, and the loop then
     * re-checks the flag.
     */
    static void runLoop() {
        while (running) {
            try {
                if (selector.select(1000) == 0) {
                    runTasks(selectTasks);
                }
                if (running) {
                    runTasks(readyTasks);
                    dispatchKeys();
                }
            } catch (IOException | ClosedSelectorException ignored) {
            }
        }
    }

    static synchronized void addReadyTask(Runnable task, boolean before) {
        setTask(readyTasks, task, before);
    }

    /**
     * When called from the hook, the hook is left registered, because removing a hook during
     * shutdown throws. The steps run in order: clear the flag, run the close tasks, then null the
     * shared fields under the lock so that a later getSelector starts a new loop. Finally the
     * selector is woken and closed, and the worker thread is joined.
     */
    static void stopLoop(boolean fromShutdownHook) {
        running = false;
        if (!fromShutdownHook) {
            try {
                Runtime.getRuntime().removeShutdownHook(shutdownThread);
            } catch (Exception ignored) {
            }
        }

        try {
            runTasks(closeTasks);
        } catch (Exception ignored) {
        }

        Selector sel = selector;
        Thread worker = selectorThread;
        synchronized (SelectorLoop.class) {
            selector = null;
            selectorThread = null;
            shutdownThread = null;
        }

        if (sel != null) {
            sel.wakeup();
            try {
                sel.close();
            } catch (IOException ignored) {
            }
        }

        if (worker != null) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Each key is removed from the selected set as it is handled, so the next pass does not see it
     * again. Every registered key must carry a KeyHandler as its attachment.
     */
    private static void dispatchKeys() {
        Iterator<SelectionKey> it = selector.selectedKeys().iterator();
        while (it.hasNext()) {
            SelectionKey key = it.next();
            it.remove();
            KeyHandler handler = (KeyHandler) key.attachment();
            handler.handle(key);
        }
    }

    static synchronized void addCloseTask(Runnable task, boolean before) {
        setTask(closeTasks, task, before);
    }

    private static final class SelectTask implements Runnable {
        @Override
        public void run() {
            runLoop();
        }
    }

    private static final class ShutdownTask implements Runnable {
        @Override
        public void run() {
            stopLoop(true);
        }
    }

    interface KeyHandler {
        void handle(SelectionKey key);
    }
}
