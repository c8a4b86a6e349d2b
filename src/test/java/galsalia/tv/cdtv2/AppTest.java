/*
 * Shared JUnit base for Robolectric tests. Each test gets a fresh BackendStub serving from a
 * temporary data folder, plus the application context. Two helpers drive the paused main looper
 * while real worker threads run.
 */
package galsalia.tv.cdtv2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStub;

/** Base of the tests: the backend stand-in on 127.0.0.1:80 with this test's own replies, and waiting for workers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	protected BackendStub server;
	protected Context app;

	@Before
	public void startServer() throws Exception {
		server = BackendStub.start(tmp.newFolder("data"));
		app = RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper (advancing its clock) until the condition holds, while worker threads answer. */
	protected static void waitFor(Callable<Boolean> cond) throws Exception {
		// Polls at most 300 times, about 6 seconds of sleeping, so a condition that never holds
		// fails the test instead of hanging it.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("condition not reached");
	}

	/** Lets the main looper's clock run on by ms, and workers run meanwhile. */
	protected static void idleFor(long ms) throws Exception {
		// Advances in 100 ms steps, so ms is rounded up: idleFor(1900) moves the clock 1900 ms,
		// and idleFor(50) moves it 100.
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}
}
