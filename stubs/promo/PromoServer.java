package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the promotion server, which is not rebuilt here: serves the files of stubs/promo
 * (the promotion list and a placeholder image a game) on localhost:8765, the URL that the
 * promotion_url string names. Start it with: java stubs/promo/PromoServer.java
 */
public class PromoServer {
	public static final int PORT = 8765;

	public static HttpServer start(final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
				byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
				exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File("stubs/promo"));
		System.out.println("Promotion server on http://localhost:" + PORT + "/");
	}
}
