package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The object store behind the OSS client stand-in: PUT /oss/&lt;bucket&gt;/&lt;key&gt; stores the
 * body, GET serves it back (an image-size suffix such as "@!200-200" is ignored). Objects live in
 * memory, or in files under the folder given. Keys under "seed/" that nobody uploaded are the seed
 * data's pictures: a plain PNG of one colour each, its size taken from "_w&lt;W&gt;_h&lt;H&gt;" in
 * the key (240 x 240 without).
 */
public class ObjectStore {

	private static final Pattern SIZE = Pattern.compile("_w(\\d+)_h(\\d+)");

	private final File dir;
	private final Map<String, byte[]> memory = new HashMap<>();
	private final Map<String, String> types = new HashMap<>();

	ObjectStore(File dir) {
		this.dir = dir;
	}

	void handle(HttpExchange ex) throws IOException {
		String key = ex.getRequestURI().getPath().substring("/oss/".length()).replaceAll("/+", "/");
		int suffix = key.indexOf("@!");
		if (suffix >= 0) {
			key = key.substring(0, suffix);
		}
		if (key.contains("..")) {
			StubServer.send(ex, 400, "text/plain", new byte[0]);
			return;
		}
		// Any method other than PUT is answered as a read, so a DELETE here returns the object and
		// leaves it stored, unlike an OSS bucket, where DELETE removes the object.
		if (ex.getRequestMethod().equals("PUT")) {
			byte[] body = StubServer.read(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			put(key, body, type == null ? "application/octet-stream" : type);
			StubServer.log("stored object " + key + " (" + body.length + " bytes)");
			StubServer.send(ex, 200, "text/plain", new byte[0]);
			return;
		}
		byte[] body = get(key);
		if (body == null) {
			String name = key.substring(key.indexOf('/') + 1);
			if (!name.startsWith("seed/")) {
				StubServer.send(ex, 404, "text/plain", "no such object".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Matcher m = SIZE.matcher(name);
			body = m.find() ? png(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), name.hashCode())
					: png(240, 240, name.hashCode());
			types.put(key, "image/png");
		}
		StubServer.send(ex, 200, types.getOrDefault(key, guessType(key)), body);
	}

	private synchronized void put(String key, byte[] body, String type) throws IOException {
		types.put(key, type);
		if (dir == null) {
			memory.put(key, body);
		} else {
			File f = new File(dir, key);
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), body);
		}
	}

	private synchronized byte[] get(String key) throws IOException {
		if (dir == null) {
			return memory.get(key);
		}
		File f = new File(dir, key);
		return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	private static String guessType(String key) {
		return key.endsWith(".amr") ? "audio/amr" : key.endsWith(".png") ? "image/png" : "image/jpeg";
	}

	/** A PNG of one colour (from seed), light enough for dark text to stay readable. */
	static byte[] png(int width, int height, int seed) throws IOException {
		byte r = (byte) (0x80 | (seed & 0x7f)), g = (byte) (0x80 | (seed >> 8 & 0x7f)), b = (byte) (0x80 | (seed >> 16 & 0x7f));
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			byte[] row = new byte[1 + width * 3];
			for (int x = 0; x < width; x++) {
				row[1 + x * 3] = r;
				row[2 + x * 3] = g;
				row[3 + x * 3] = b;
			}
			for (int y = 0; y < height; y++) {
				z.write(row);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(out);
		data.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(header);
		h.writeInt(width);
		h.writeInt(height);
		h.write(new byte[] {8, 2, 0, 0, 0});
		chunk(data, "IHDR", header.toByteArray());
		chunk(data, "IDAT", raw.toByteArray());
		chunk(data, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.writeInt(body.length);
		out.write(t);
		out.write(body);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		out.writeInt((int) crc.getValue());
	}
}
