package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's own HTTP API server, which can't be had: a small server on 127.0.0.1
 * that answers each *.action path under the home URL (http://127.0.0.1:18080/hichat) with the
 * JSON that the app's parsers read, keeps its data in a {@link Store}, serves the OSS stand-in's
 * objects under /oss/ and small web pages under /pages/. SMS codes go to its log, payment always
 * answers unpaid, third-party sign-in is not checked with any provider.
 *
 * Settings (system properties): hichat.server.port (18080), hichat.server.data (a folder that
 * keeps the data between runs; none: memory only), hichat.server.secret (the shared secret that
 * /sys/secretKey.action hands out; default a random one), hichat.xmpp.host and
 * hichat.prosody.config (see {@link Xmpp}), hichat.server.appVersion (the version code that the
 * update check offers; default none newer).
 */
public class StubServer {

	static final String HOME = "/hichat";

	/** One path's work: returns the JSON answer. */
	interface Route {
		String handle(Req q) throws Exception;
	}

	private final int port;
	final File dataDir;
	final Store store;
	final String secret;
	final Map<String, Route> routes = new HashMap<>();
	final ObjectStore objects;

	public StubServer(int port, File dataDir) {
		this.port = port;
		this.dataDir = dataDir;
		this.store = new Store(dataDir);
		this.objects = new ObjectStore(dataDir == null ? null : new File(dataDir, "oss"));
		String s = System.getProperty("hichat.server.secret");
		if (s == null || s.isEmpty()) {
			byte[] b = new byte[8];
			new SecureRandom().nextBytes(b);
			s = hex(b);
		}
		this.secret = s;
		new SysPaths(this).register();
		new UserPaths(this).register();
		new CirclePaths(this).register();
		new ChannelPaths(this).register();
		new TopicPaths(this).register();
		new ActivityPaths(this).register();
		new ShopPaths(this).register();
		new WalletPaths(this).register();
		new ArticlePaths(this).register();
		new QuizPaths(this).register();
	}

	/** The server with the settings of the system properties. */
	public static StubServer fromSettings() {
		String data = System.getProperty("hichat.server.data");
		return new StubServer(Integer.getInteger("hichat.server.port", 18080),
				data == null || data.isEmpty() ? null : new File(data));
	}

	void route(String path, Route r) {
		routes.put(path, r);
	}

	public synchronized void start() throws IOException {
		if (dataDir != null) {
			dataDir.mkdirs();
		}
		synchronized (store) {
			if (!store.load()) {
				Seed.fill(store);
				store.save();
			}
		}
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::exchange);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
		log("listening on http://127.0.0.1:" + port + HOME + (dataDir == null ? " (data in memory)" : " (data in " + dataDir + ")"));
	}

	static void log(String line) {
		System.out.println("[server] " + line);
	}

	private void exchange(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/oss/")) {
				objects.handle(ex);
			} else if (path.startsWith(HOME + "/") && (path.endsWith(".action") || path.endsWith(".actions"))) {
				api(ex, path.substring(HOME.length()));
			} else {
				synchronized (store) {
					send(ex, 200, "text/html; charset=UTF-8", Pages.page(store, path, ex.getRequestURI().getQuery()));
				}
			}
		} catch (Exception e) {
			log(path + " failed: " + e);
			e.printStackTrace();
			send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
		}
	}

	private void api(HttpExchange ex, String path) throws Exception {
		Map<String, String> params = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), params);
		String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
		String answer;
		if (path.endsWith(".actions")) {
			path = path.substring(0, path.length() - 1);
			answer = decrypt(body, params) ? null : Json.fail(502, "错误的密匙");
		} else {
			form(body, params);
			answer = null;
		}
		Route r = routes.get(path);
		if (r == null) {
			log("no such path " + path);
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (answer == null) {
			Req q = new Req(path, params, "http://" + ex.getRequestHeaders().getFirst("Host"));
			synchronized (store) {
				answer = r.handle(q);
				store.save();
			}
		}
		log(path + " " + params + " -> " + (answer.length() > 300 ? answer.substring(0, 300) + "…" : answer));
		send(ex, 200, "application/json; charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * An encrypted call's body is "p=" and the Base64 of the DES/CBC (IV 1..8, PKCS5) cipher text
	 * of the parameters' JSON, keyed by the first 8 characters of the reversed MD5 hex of the
	 * shared secret (see the app's HttpUtil and DesTextEncryptor). False when it can't be read.
	 */
	private boolean decrypt(String body, Map<String, String> params) {
		try {
			String b64 = body.startsWith("p=") ? body.substring(2) : body;
			if (b64.contains("%")) {
				b64 = URLDecoder.decode(b64, "UTF-8");
			}
			byte[] cipherText = Base64.getMimeDecoder().decode(b64.replace(' ', '+'));
			String key = new StringBuilder(hex(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8))))
					.reverse().substring(0, 8);
			Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DES"),
					new IvParameterSpec(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}));
			JsonObject json = JsonParser.parseString(new String(c.doFinal(cipherText), StandardCharsets.UTF_8)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : json.entrySet()) {
				params.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
			}
			return true;
		} catch (Exception e) {
			log("cannot decrypt a call: " + e);
			return false;
		}
	}

	private static void form(String text, Map<String, String> params) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
