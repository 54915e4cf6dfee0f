/*
 * Stand-in for the app's server: a small HTTP server on localhost that keeps the data of
 * stubs/server/data.json in memory and computes each answer from it.
 */
package server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {
	private final JsonObject data;
	private final HttpServer httpServer;

	public StubServer(int port, String dataFile) throws IOException {
		data = JsonParser.parseReader(new FileReader(dataFile)).getAsJsonObject();
		httpServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		httpServer.createContext("/", this);
		httpServer.start();
	}

	public static void main(String[] args) throws IOException {
		new StubServer(Integer.parseInt(args[0]), args[1]);
	}

	public void stop() {
		httpServer.stop(0);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().split("/");
		String query = exchange.getRequestURI().getQuery();
		int number = query == null ? 0 : Integer.parseInt(query.replaceAll(".*=", ""));
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		int status = 200;
		try {
			if (path[1].equals("images")) {
				// a plain placeholder of the asked width, 5:3, in a colour of its own for each image id
				BufferedImage image = new BufferedImage(number, number * 3 / 5, BufferedImage.TYPE_INT_RGB);
				Graphics graphics = image.getGraphics();
				graphics.setColor(Color.getHSBColor(path[2].hashCode() % 360 / 360f, 0.5f, 0.85f));
				graphics.fillRect(0, 0, number, number);
				ImageIO.write(image, "png", body);
			} else {
				body.write(answer(path, number).toString().getBytes("UTF-8"));
			}
		} catch (RuntimeException e) {
			status = 404;
			body.write(e.toString().getBytes("UTF-8"));
		}
		exchange.sendResponseHeaders(status, body.size());
		body.writeTo(exchange.getResponseBody());
		exchange.close();
	}

	private JsonElement answer(String[] path, int offset) {
		JsonObject unread = data.getAsJsonObject("unread");
		JsonArray answer = new JsonArray();
		switch (path[1]) {
		case "user":
		case "unread":
			return data.get(path[1]);
		case "channels":
			if (path.length == 2) {
				return data.get("channels");
			}
			JsonArray items = data.getAsJsonObject("items").getAsJsonArray(path[2]);
			for (int i = offset; i < Math.min(offset + 5, items.size()); i++) {
				answer.add(items.get(i));
			}
			JsonObject module = new JsonObject();
			module.add("itemEntries", answer);
			return module;
		case "articles":
			for (String channel : data.getAsJsonObject("items").keySet()) {
				for (JsonElement entry : data.getAsJsonObject("items").getAsJsonArray(channel)) {
					JsonObject item = entry.getAsJsonObject().getAsJsonObject("item");
					if (item.get("id").getAsString().equals(path[2])) {
						return item.get("metadata");
					}
				}
			}
			break;
		case "notifications":
			unread.addProperty("numNotification", 0);
			return data.get("notifications");
		case "messages":
			unread.addProperty("numMsg", 0);
			return data.get("chats");
		}
		throw new IllegalArgumentException("no such path");
	}
}
