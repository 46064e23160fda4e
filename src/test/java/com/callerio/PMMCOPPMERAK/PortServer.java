package com.callerio.PMMCOPPMERAK;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in port server (stubs/port_server.py) on port 8080 for one test class, from the
 * data file given, and stops it after.
 */
public class PortServer extends ExternalResource {
	private final String dataFile;
	private Process process;

	public PortServer(String dataFile) {
		this.dataFile = dataFile;
	}

	@Override
	protected void before() throws Exception {
		try (Socket socket = new Socket("localhost", 8080)) {
			fail("port 8080 is in use: stop the server started by hand");
		} catch (java.io.IOException free) {
			// the port is free for this run's server
		}
		process = new ProcessBuilder("python3", "stubs/port_server.py", "8080", dataFile)
				.redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/port_server.log")))
				.start();
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("localhost", 8080)) {
				return;
			} catch (Exception notYet) {
				Thread.sleep(100);
			}
		}
		fail("the port server did not start");
	}

	@Override
	protected void after() {
		process.destroy();
		try {
			process.waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Holds the server's process ("STOP"), so that requests wait unanswered, or lets it go ("CONT").
	 */
	public void signal(String name) throws Exception {
		new ProcessBuilder("kill", "-" + name, Long.toString(process.pid())).inheritIO().start()
				.waitFor();
	}

	/** Runs the main looper until the condition holds, as the server's answers arrive. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 150; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}
}
