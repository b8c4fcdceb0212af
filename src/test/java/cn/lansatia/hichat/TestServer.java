package cn.lansatia.hichat;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StubServer;

/**
 * Starts the stand-in API server once per test JVM, on 127.0.0.1:18080, the port that the app's
 * debug home URL names, and keeps the SMS codes that it writes to its log.
 */
public final class TestServer {

	private static final Pattern SMS = Pattern.compile("\\[server\\] SMS code for (\\S+): (\\S+)");
	private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private static boolean started;

	private TestServer() {
	}

	public static synchronized void start() throws IOException {
		if (started) {
			return;
		}
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			private final StringBuilder line = new StringBuilder();

			@Override
			public void write(int b) {
				out.write(b);
				if (b == '\n') {
					Matcher m = SMS.matcher(line);
					if (m.find()) {
						codes.put(m.group(1), m.group(2));
					}
					line.setLength(0);
				} else {
					line.append((char) b);
				}
			}
		}, true));
		try {
			new StubServer(18080, null).start();
		} catch (BindException e) {
			// already running in this JVM (another Robolectric sandbox) or by the start command
		}
		started = true;
	}

	/** The last SMS code that the server wrote to its log for this phone number. */
	public static String smsCode(String mobile) {
		return codes.get(mobile);
	}
}
