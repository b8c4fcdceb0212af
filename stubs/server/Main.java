package server;

import java.io.File;

/**
 * Starts the stand-in API server: java -cp &lt;classes and gson&gt; server.Main [port [data folder]]
 * (defaults: the settings of {@link StubServer}); it runs until the process is stopped.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		if (args.length > 0) {
			System.setProperty("hichat.server.port", args[0]);
		}
		if (args.length > 1) {
			System.setProperty("hichat.server.data", new File(args[1]).getAbsolutePath());
		}
		StubServer.fromSettings().start();
	}
}
