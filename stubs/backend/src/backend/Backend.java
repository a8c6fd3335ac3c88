/*
 * Stand-in for the brand's web service, which can't be had here: a small HTTP server on this
 * machine that serves the data files of stubs/backend/data in the shapes the app's parsers read.
 * Deals are filtered by country, search places the query among the stores and works out their
 * distances, and loyalty looks the card up. "{base}" in a data file becomes this server's address.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.Backend
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend implements HttpHandler {
	public static final int PORT = 8765;
	private static final Pattern HOURS = Pattern.compile("/locations/(\\d+)/hours/");
	private static final Pattern DEAL_PAGE = Pattern.compile("/deals/(\\d+)/");
	private static final Pattern IMAGE = Pattern.compile("/images/([a-z_]+\\.png)");

	private final File dataDir;

	Backend(File dataDir) {
		this.dataDir = dataDir;
	}

	/**
	 * Serves the files of dataDir on localhost:port until the process ends or the server is
	 * stopped. Files are read on each request, so a changed file is served at once.
	 */
	public static HttpServer start(File dataDir, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new Backend(dataDir));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		File dataDir = new File(args.length > 0 ? args[0] : "stubs/backend/data");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
		start(dataDir, port);
		System.out.println("Web service stand-in on http://localhost:" + port + "/");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
			Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
			Matcher hours = HOURS.matcher(path);
			Matcher dealPage = DEAL_PAGE.matcher(path);
			Matcher image = IMAGE.matcher(path);
			if (path.equals("/config/")) {
				send(exchange, 200, "application/json", read("config.json", base));
			} else if (path.equals("/deals/")) {
				send(exchange, 200, "application/json", deals(query.get("country"), base).toString());
			} else if (dealPage.matches()) {
				dealPage(exchange, Integer.parseInt(dealPage.group(1)), base);
			} else if (path.equals("/tweets/")) {
				send(exchange, 200, "application/json", read("tweets.json", base));
			} else if (path.equals("/locations/")) {
				send(exchange, 200, "application/json", read("locations.json", base));
			} else if (path.equals("/locations/search/")) {
				send(exchange, 200, "application/json", search(query.get("query"), query.get("distance"), base).toString());
			} else if (hours.matches()) {
				hours(exchange, Integer.parseInt(hours.group(1)), base);
			} else if (path.equals("/loyalty/") && exchange.getRequestMethod().equals("POST")) {
				String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				loyalty(exchange, params(form).get("card_number"), base);
			} else if (path.equals("/loyalty/register/")) {
				send(exchange, 200, "text/html", "<html><body><h1>Register your card</h1>"
						+ "<p>Ask for a card at any store, then enter its number in the app.</p></body></html>");
			} else if (image.matches() && new File(dataDir, "images/" + image.group(1)).isFile()) {
				byte[] png = Files.readAllBytes(new File(dataDir, "images/" + image.group(1)).toPath());
				send(exchange, 200, "image/png", png);
			} else {
				send(exchange, 404, "application/json", "{\"error\": \"not found\"}");
			}
		} catch (RuntimeException e) {
			send(exchange, 500, "application/json", "{\"error\": \"" + e + "\"}");
		} finally {
			exchange.close();
		}
	}

	/**
	 * The deals whose comma-separated countries name the country; without a country, every deal.
	 */
	private JsonArray deals(String country, String base) throws IOException {
		JsonArray deals = new JsonArray();
		for (JsonElement deal : parse("deals.json", base).getAsJsonArray()) {
			String countries = deal.getAsJsonObject().getAsJsonObject("fields").get("countries").getAsString();
			if (country == null || List.of(countries.split("\\s*,\\s*")).contains(country)) {
				deals.add(deal);
			}
		}
		return deals;
	}

	private void dealPage(HttpExchange exchange, int pk, String base) throws IOException {
		for (JsonElement deal : parse("deals.json", base).getAsJsonArray()) {
			if (deal.getAsJsonObject().get("pk").getAsInt() == pk) {
				JsonObject fields = deal.getAsJsonObject().getAsJsonObject("fields");
				send(exchange, 200, "text/html", "<html><body><h1>" + fields.get("title").getAsString() + "</h1><p>"
						+ fields.get("description").getAsString() + "</p></body></html>");
				return;
			}
		}
		send(exchange, 404, "text/html", "<html><body>No such deal</body></html>");
	}

	/**
	 * Places the query at the stores whose city or postal code it names, or whose name holds it,
	 * takes the middle of those stores as the searched point and returns every store within
	 * distance km of it, nearest first. A query it can't place finds no stores.
	 */
	private JsonObject search(String query, String distance, String base) throws IOException {
		JsonArray stores = parse("locations.json", base).getAsJsonArray();
		String wanted = query == null ? "" : query.trim().toLowerCase();
		List<JsonObject> places = new ArrayList<JsonObject>();
		for (JsonElement store : stores) {
			JsonObject fields = store.getAsJsonObject().getAsJsonObject("fields");
			String postalCode = fields.get("postal_code").getAsString().replace(" ", "").toLowerCase();
			if (!wanted.isEmpty() && (fields.get("city").getAsString().toLowerCase().equals(wanted)
					|| postalCode.startsWith(wanted.replace(" ", ""))
					|| fields.get("name").getAsString().toLowerCase().contains(wanted))) {
				places.add(fields);
			}
		}
		JsonObject results = new JsonObject();
		results.addProperty("query", query);
		results.addProperty("distance", Integer.parseInt(distance));
		JsonArray found = new JsonArray();
		results.add("locations", found);
		if (places.isEmpty()) {
			return results;
		}
		double lat = 0;
		double lng = 0;
		for (JsonObject place : places) {
			double[] point = point(place);
			lat += point[0] / places.size();
			lng += point[1] / places.size();
		}
		JsonObject first = places.get(0);
		results.addProperty("formatted_address", first.get("city").getAsString() + ", "
				+ first.getAsJsonArray("province").get(0).getAsString() + ", " + first.get("country").getAsString());
		results.addProperty("lat", lat);
		results.addProperty("lng", lng);
		List<JsonObject> near = new ArrayList<JsonObject>();
		for (JsonElement store : stores) {
			double[] point = point(store.getAsJsonObject().getAsJsonObject("fields"));
			double km = kilometres(lat, lng, point[0], point[1]);
			if (km <= Integer.parseInt(distance)) {
				JsonObject copy = store.getAsJsonObject().deepCopy();
				copy.addProperty("distance", String.format(Locale.ROOT, "%.2f", km));
				near.add(copy);
			}
		}
		near.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
		near.forEach(found::add);
		return results;
	}

	/**
	 * The week of hours, one day closed and one open all day, for a store that exists.
	 */
	private void hours(HttpExchange exchange, int pk, String base) throws IOException {
		for (JsonElement store : parse("locations.json", base).getAsJsonArray()) {
			if (store.getAsJsonObject().get("pk").getAsInt() == pk) {
				JsonArray week = parse("hours.json", base).getAsJsonArray();
				for (JsonElement day : week) {
					day.getAsJsonObject().addProperty("location", pk);
				}
				send(exchange, 200, "application/json", week.toString());
				return;
			}
		}
		send(exchange, 404, "application/json", "[]");
	}

	/**
	 * The card's balances and transactions; an unknown card gets an error with no record.
	 */
	private void loyalty(HttpExchange exchange, String cardNumber, String base) throws IOException {
		JsonObject cards = parse("loyalty.json", base).getAsJsonObject();
		if (cardNumber != null && cards.has(cardNumber)) {
			send(exchange, 200, "application/json", cards.get(cardNumber).toString());
		} else {
			send(exchange, 404, "application/json", "{\"error\": \"unknown card\"}");
		}
	}

	/**
	 * {lat, lng} from a store's "POINT (lng lat)".
	 */
	private static double[] point(JsonObject fields) {
		String[] parts = fields.get("point").getAsString().replaceAll("[^0-9.\\- ]", "").trim().split("\\s+");
		return new double[] { Double.parseDouble(parts[1]), Double.parseDouble(parts[0]) };
	}

	/**
	 * Great-circle distance on a sphere of the earth's mean radius.
	 */
	private static double kilometres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private String read(String name, String base) throws IOException {
		return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8).replace("{base}", base);
	}

	private JsonElement parse(String name, String base) throws IOException {
		return JsonParser.parseString(read(name, base));
	}

	private static Map<String, String> params(String encoded) {
		Map<String, String> params = new HashMap<String, String>();
		if (encoded != null) {
			for (String pair : encoded.split("&")) {
				String[] keyValue = pair.split("=", 2);
				if (keyValue.length == 2) {
					params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
