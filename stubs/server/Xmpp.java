package server;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Creates the chat (XMPP) account of a newly registered user in Debian's prosody: login and
 * password are both the user id (see the app's ConnectThread), on the virtual host
 * hichat.xmpp.host (default "im.example", the app's AppConfig.serverHost). It runs
 * "prosodyctl [--config hichat.prosody.config, by default the project's server/prosody/prosody.cfg.lua] register &lt;id&gt; &lt;host&gt; &lt;id&gt;", and only logs
 * a line when prosodyctl is not installed or fails.
 */
final class Xmpp {

	private Xmpp() {
	}

	static void register(String userId) {
		String prosodyctl = System.getProperty("hichat.prosodyctl", "prosodyctl");
		if (!prosodyctl.contains("/") && !onPath(prosodyctl)) {
			StubServer.log("prosody is not installed: no chat account for " + userId);
			return;
		}
		List<String> cmd = new ArrayList<>();
		cmd.add(prosodyctl);
		String config = System.getProperty("hichat.prosody.config",
				new File("server/prosody/prosody.cfg.lua").isFile() ? "server/prosody/prosody.cfg.lua" : null);
		if (config != null && !config.isEmpty()) {
			cmd.add("--config");
			cmd.add(config);
		}
		cmd.add("register");
		cmd.add(userId);
		cmd.add(System.getProperty("hichat.xmpp.host", "im.example"));
		cmd.add(userId);
		try {
			Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			String out = new String(StubServer.read(p.getInputStream())).trim();
			if (!p.waitFor(30, TimeUnit.SECONDS)) {
				p.destroy();
			}
			StubServer.log("chat account " + userId + ": " + String.join(" ", cmd) + " -> exit " + p.exitValue()
					+ (out.isEmpty() ? "" : " " + out));
		} catch (Exception e) {
			StubServer.log("chat account " + userId + " not made: " + e);
		}
	}

	private static boolean onPath(String name) {
		for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
			if (new File(dir, name).canExecute()) {
				return true;
			}
		}
		return false;
	}
}
