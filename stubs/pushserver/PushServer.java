/*
 * Stand-in for the app's push server (it cannot be had here): POST /api/updateDeviceDetail.php
 * with deviceId, packageApp and deviceToken keeps each device's latest details and answers with them as JSON.
 * It serves HTTPS with the certificate for push.example in push.p12 (password "pushserver").
 * Run by itself: java stubs/pushserver/PushServer.java [port]
 */
package pushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PushServer {
	public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
	public final HttpsServer server;

	public PushServer(int port) throws Exception {
		char[] password = "pushserver".toCharArray();
		KeyManagerFactory keys = KeyManagerFactory.getInstance("PKIX");
		keys.init(KeyStore.getInstance(new File("stubs/pushserver/push.p12"), password), password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/api/updateDeviceDetail.php", this::updateDeviceDetail);
		server.start();
		System.out.println("push server on port " + server.getAddress().getPort());
	}

	private void updateDeviceDetail(HttpExchange exchange) throws IOException {
		Map<String, String> device = new TreeMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] field = pair.split("=", 2);
			if (field.length == 2) {
				device.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
			}
		}
		int status = 400;
		StringBuilder json = new StringBuilder("{");
		if ("POST".equals(exchange.getRequestMethod()) && device.get("deviceId") != null) {
			status = 200;
			devices.put(device.get("deviceId"), device);
			for (Map.Entry<String, String> field : device.entrySet()) {
				json.append(json.length() > 1 ? "," : "").append('"').append(field.getKey()).append("\":\"")
						.append(field.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
			}
		}
		byte[] answer = json.append('}').toString().getBytes(StandardCharsets.UTF_8);
		System.out.println(json);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	public static void main(String[] args) throws Exception {
		new PushServer(args.length > 0 ? Integer.parseInt(args[0]) : 443);
	}
}
