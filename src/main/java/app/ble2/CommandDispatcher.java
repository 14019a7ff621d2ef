/*
 * Runs queued commands one at a time on its own thread, which the constructor starts. The worker
 * takes the highest-priority command, executes it, and then waits under a lock until finish is
 * called for that command, which signals it to take the next. cancelAll cancels the current
 * command and every queued one, and destroy stops the loop and interrupts the thread.
 */
package app.ble2;

import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.log.LogUtils;

import ble.log.LogHelper;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class CommandDispatcher implements Runnable {
	public static final String TAG = "CommandDispatcher";
	public PriorityBlockingQueue<RealCommand> queue;
	public volatile boolean running = true;
	public volatile RealCommand currentCommand;
	public Thread thread;
	public static final int QUEUE_CAPACITY = 1000;

	public ReentrantLock lock = new ReentrantLock();
	//notice to dispath next command
	public Condition commandDone = lock.newCondition(); 

	public CommandDispatcher() {
		queue = new PriorityBlockingQueue<>(QUEUE_CAPACITY, new Comparator<RealCommand>() {
			@Override
			public int compare(RealCommand command1, RealCommand command2) {
				// A higher priority ordinal sorts first: for ordinals 0 and 2, compare returns 2 -
				// 0 = 2, so the ordinal-2 command is taken first; equal priorities have no
				// guaranteed order.
				return command2.getPriority().ordinal() - command1.getPriority().ordinal();
			}
		});
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void run() {
		while (running) {
			try {
				// Taken before the lock: a worker waiting here with the lock held would block a
				// finish() from another thread, e.g. cancelAll() on destroy, until a next command came.
				RealCommand next = queue.take();
				lock.lock();
				currentCommand = next;
				currentCommand.execute();
				// await releases the lock while it waits, so finish on another thread can take the
				// lock and signal.
				commandDone.await();
			} catch (Exception e) {
				LogUtils.e(e);
			} finally {
				// Exceptions, including the interrupt from destroy, are logged and the loop
				// re-checks running; the guard skips unlocking when take failed before the lock
				// was taken.
				if (lock.isHeldByCurrentThread()) {
					lock.unlock();
				}
			}
		}
	}

	public void cancelAll() {
		if (currentCommand != null) {
			currentCommand.onCancel();
			currentCommand = null;
		}

		RealCommand realCommand = queue.poll();
		while (realCommand != null) {
			realCommand.onCancel();
			realCommand = queue.poll();
		}
		queue.clear();
	}

	public void enqueue(RealCommand command) {
		queue.add(command);
	}

	public void destroy() {
		running = false;
		LogHelper.warn(String.format("process destroy"));
		cancelAll();
		thread.interrupt();
	}

	public void finish(RealCommand call) {
		try {
			lock.lock();
			// A finish with no current command, such as after cancelAll cleared it, still signals;
			// a mismatched command is logged and then throws.
			if (call == currentCommand || currentCommand == null) {
				currentCommand = null;
				commandDone.signal();
			} else {
				LogUtils.w(TAG, "call = " + call.toString() + 
						", currentCall = " + (currentCommand != null ? currentCommand.toString() : null), new Object[0]);
				throw new IllegalStateException("request not match");
			}
		} finally {
			lock.unlock();
		}
	}

	public RealCommand getCurrentCommand() {
		return currentCommand;
	}

}
