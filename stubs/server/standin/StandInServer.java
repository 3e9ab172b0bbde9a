/*
 * Stand-in for the app's server, which can't be had here: a small working replacement on this
 * machine's loopback. It serves the menu (menu.json beside this file) and the meats' images
 * (images/), and takes the orders that the app posts.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {

	/** The port that the app's server_url setting names. */
	public static final int PORT = 8089;

	private final HttpServer server;
	private final List<JsonObject> orders = new CopyOnWriteArrayList<JsonObject>();

	public StandInServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/menu", exchange -> reply(exchange, 200, "application/json", read("menu.json")));
		server.createContext("/images/", exchange -> {
			byte[] image = read("images/" + exchange.getRequestURI().getPath().substring("/images/".length()));
			reply(exchange, image == null ? 404 : 200, "image/png", image);
		});
		server.createContext("/order", this::takeOrder);
		server.start();
	}

	/** The orders taken so far, as the app posted them. */
	public List<JsonObject> getOrders() {
		return orders;
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Records the posted order and answers with a text built from it: its number, the customer,
	 * the cafe and the time.
	 */
	private void takeOrder(HttpExchange exchange) throws IOException {
		JsonObject order = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		orders.add(order);
		JsonObject user = order.has("user") ? order.getAsJsonObject("user") : new JsonObject();
		String text = "Commande n°" + orders.size() + " reçue pour " + (text(user, "name") + " " + text(user, "surname")).trim()
				+ " : retrait à " + text(order, "selectedTime") + " au " + text(order, "selectedCafe") + ".";
		reply(exchange, 200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static String text(JsonObject object, String member) {
		JsonElement value = object.get(member);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static byte[] read(String resource) throws IOException {
		InputStream in = StandInServer.class.getResourceAsStream(resource);
		if (in == null) {
			return null;
		}
		try (in) {
			return in.readAllBytes();
		}
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		if (body == null) {
			body = new byte[0];
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Runs the server until it is stopped: java standin.StandInServer [port]. */
	public static void main(String[] args) throws IOException {
		new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("Stand-in server on http://localhost:" + (args.length > 0 ? args[0] : PORT) + "/");
	}
}
