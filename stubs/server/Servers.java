// Replacements of the app's server and of Twitter's API, which can't be had here: small HTTPS servers on loopback.
// Run from the project's root, as root (they bind port 443 of the address that the hosts file gives their name):
//   java -Djdk.net.hosts.file=stubs/server/hosts stubs/server/Servers.java app [stubs/server/app.tsv]
//   java -Djdk.net.hosts.file=stubs/server/hosts stubs/server/Servers.java twitter [stubs/server/twitter.tsv]
// The first start makes target/tls/server.p12 (a certificate for both names) and target/tls/trust.p12 (trusting it).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Servers {
	static final Path TLS = Path.of("target/tls");
	static Path data;
	/** The app server's accounts: the data file's, then those that logged in. */
	static final List<String[]> accounts = new ArrayList<>();
	/** The bearer tokens that the Twitter replacement issued since it started. */
	static final Set<String> tokens = new HashSet<>();

	public static void main(String[] args) throws Exception {
		boolean app = args[0].equals("app");
		data = Path.of(args.length > 1 ? args[1] : "stubs/server/" + args[0] + ".tsv");
		makeKeys();
		String host = app ? "api.renova.example" : "api.twitter.com";
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(host), 443), 0);
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(new FileInputStream(TLS.resolve("server.p12").toFile()), "changeit".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		if (app) {
			for (String[] row : rows())
				if (row.length == 5)
					accounts.add(row);
			server.createContext("/", ex -> answer(ex, 200, appAnswer(query(ex), ex.getRemoteAddress().getAddress().getHostAddress())));
		} else {
			server.createContext("/oauth2/token", Servers::token);
			server.createContext("/1.1/statuses/user_timeline.json", Servers::timeline);
		}
		server.start();
		System.out.println("listening on " + host);
	}

	static void makeKeys() throws Exception {
		Files.createDirectories(TLS);
		try (FileChannel lock = FileChannel.open(TLS.resolve(".lock"), StandardOpenOption.CREATE, StandardOpenOption.WRITE); var l = lock.lock()) {
			if (Files.exists(TLS.resolve("trust.p12")))
				return;
			String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), pw = "changeit";
			run(keytool, "-genkeypair", "-alias", "s", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=stub",
					"-ext", "SAN=dns:api.renova.example,dns:api.twitter.com", "-keystore", "server.p12", "-storetype", "PKCS12", "-storepass", pw, "-keypass", pw);
			run(keytool, "-exportcert", "-rfc", "-alias", "s", "-keystore", "server.p12", "-storepass", pw, "-file", "server.crt");
			run(keytool, "-importcert", "-noprompt", "-alias", "s", "-file", "server.crt", "-keystore", "trust.p12", "-storetype", "PKCS12", "-storepass", pw);
		}
	}

	static void run(String... command) throws Exception {
		if (new ProcessBuilder(command).directory(TLS.toFile()).inheritIO().start().waitFor() != 0)
			throw new IllegalStateException("failed: " + String.join(" ", command));
	}

	/** The data file's lines split at tabs, without comments. */
	static List<String[]> rows() throws Exception {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(data))
			if (!line.isBlank() && !line.startsWith("#"))
				rows.add(line.split("\t", -1));
		return rows;
	}

	static String setting(String name) throws Exception {
		for (String[] row : rows())
			if (row[0].equals(name))
				return row.length > 2 ? row[1] + ":" + row[2] : row[1];
		throw new IllegalStateException("no " + name + " in " + data);
	}

	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return q;
	}

	static String q(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray())
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return sb.append('"').toString();
	}

	static void answer(HttpExchange ex, int status, String body) {
		try (ex) {
			byte[] b = body.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
			if (b.length > 0)
				try (OutputStream out = ex.getResponseBody()) {
					out.write(b);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static synchronized String appAnswer(Map<String, String> q, String callerIp) {
		try {
			String semana = "\"semana\": " + LocalDate.now().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
			if (!setting("token").equals(q.get("token")))
				return "{\"success\": false}";
			if ("pega_semana".equals(q.get("action")))
				return "{\"success\": true, " + semana + "}";
			String email = q.getOrDefault("email", "");
			if (!"loginFirebase".equals(q.get("action")) || email.isEmpty())
				return "{\"success\": false}";
			String[] account = null;
			int last = 0;
			for (String[] a : accounts) {
				last = Math.max(last, Integer.parseInt(a[0]));
				if (a[2].equalsIgnoreCase(email))
					account = a;
			}
			if (account == null)
				accounts.add(account = new String[] {String.valueOf(last + 1), q.getOrDefault("nome", ""), email, "ativo", callerIp});
			return "{\"success\": true, " + semana + ", \"query_return\": [{\"id\": " + account[0] + ", \"nome\": " + q(account[1])
					+ ", \"email\": " + q(account[2]) + ", \"status\": " + q(account[3]) + ", \"ip\": " + q(account[4]) + "}]}";
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void token(HttpExchange ex) {
		try {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String auth = "Basic " + Base64.getEncoder().encodeToString(setting("credentials").getBytes(StandardCharsets.US_ASCII));
			if (!"POST".equals(ex.getRequestMethod()) || !auth.equals(ex.getRequestHeaders().getFirst("Authorization"))
					|| !body.equals("grant_type=client_credentials")) {
				// Twitter's error objects also carry a numeric code, which this answer and the 401
				// and 404 answers below leave out.
				answer(ex, 403, "{\"errors\": [{\"message\": \"Unable to verify your credentials\"}]}");
				return;
			}
			// Each request here gets a new random token, and every token stays valid until the
			// server stops, while Twitter keeps one bearer token per application and returns that
			// same token until it is invalidated.
			String token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(new SecureRandom().nextLong());
			synchronized (tokens) {
				tokens.add(token);
			}
			answer(ex, 200, "{\"token_type\": \"bearer\", \"access_token\": " + q(token) + "}");
		} catch (Exception e) {
			answer(ex, 500, "");
		}
	}

	static void timeline(HttpExchange ex) {
		try {
			String auth = ex.getRequestHeaders().getFirst("Authorization");
			synchronized (tokens) {
				if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
					answer(ex, 401, "{\"errors\": [{\"message\": \"Invalid or expired token.\"}]}");
					return;
				}
			}
			Map<String, String> q = query(ex);
			long since = Long.parseLong(q.getOrDefault("since_id", "0"));
			// Any count is accepted here, while Twitter returns at most 200 tweets per request.
			int count = Integer.parseInt(q.getOrDefault("count", "20"));
			List<String[]> tweets = new ArrayList<>();
			boolean known = false;
			for (String[] row : rows())
				if (row.length == 4 && row[0].equalsIgnoreCase(q.get("screen_name"))) {
					known = true;
					if (Long.parseLong(row[1]) > since)
						tweets.add(row);
				}
			if (!known) {
				answer(ex, 404, "{\"errors\": [{\"message\": \"Sorry, that page does not exist.\"}]}");
				return;
			}
			tweets.sort((a, b) -> Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1])));
			StringBuilder sb = new StringBuilder("[");
			// Each tweet here has only an id, a text and at most one entry in entities.urls, which
			// holds only url, while Twitter's tweets also carry id_str, the author and the
			// creation time, and each link also has expanded_url, display_url and indices.
			for (String[] t : tweets.subList(0, Math.min(count, tweets.size())))
				sb.append(sb.length() > 1 ? ", " : "").append("{\"id\": ").append(t[1]).append(", \"text\": ").append(q(t[2]))
						.append(", \"entities\": {\"urls\": [").append(t[3].isEmpty() ? "" : "{\"url\": " + q(t[3]) + "}").append("]}}");
			answer(ex, 200, sb.append("]").toString());
		} catch (Exception e) {
			answer(ex, 500, "");
		}
	}
}
