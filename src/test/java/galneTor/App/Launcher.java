package galneTor.App;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import galneTor.server.GameServer;

/**
 * The start: launches appMain under Robolectric and runs the commands read one a line from the
 * file named on the command line, or from standard input.
 */
public final class Launcher {
	public static void main(String[] args) {
		// the session runs in Robolectric's own class loader, so the file name goes as a property
		System.setProperty("commands", args.length > 0 ? args[0] : "");
		Result result = new JUnitCore().run(Session.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		// The exit code tells a calling script whether the session failed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static final class Session {
		@Test
		public void run() throws Exception {
			GameServer server = new GameServer("127.0.0.1").start();
			server.addAccount("demo", "demo", "데모", 1000000);
			// -Dgametype=N lays gametype.txt, as a device of that game's package has it
			String type = System.getProperty("gametype", "");
			// gametype.txt is written only when -Dgametype is given.
			Host host = new Host(System.out, type.isEmpty() ? new String[] { "host.txt", "127.0.0.1" } : new String[] { "host.txt", "127.0.0.1", "gametype.txt", type });
			String commands = System.getProperty("commands", "");
			try (BufferedReader in = new BufferedReader(commands.isEmpty() ? new InputStreamReader(System.in) : new FileReader(commands))) {
				String line;
				// Stops at end of input, at quit, or once the app has finished.
				while ((line = in.readLine()) != null && host.run(line))
					;
			}
			server.stop();
		}
	}
}
