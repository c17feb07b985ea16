// Stand-in for the reference server the program calls (www.gma.rocks/logapp/...), not the real server:
// answers exactly the paths get_gma_refs calls, from its own small data file gmadata.json beside it.
// Start: mvn -q compile exec:java -Dexec.mainClass=gmaserver.GmaServer -Dexec.args=8089
package gmaserver;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.function.Function;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpServer;

public class GmaServer {
	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]));
	}

	/** Starts the server on the loopback port (0: a free one). */
	public static HttpServer start(int port) throws Exception {
		JSONObject data = new JSONObject(Files.readString(Path.of("stubs/gmaserver/gmadata.json")));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/logapp/", ex -> {
			HashMap<String, String> q = new HashMap<>();
			String raw = ex.getRequestURI().getRawQuery();
			for (String p : raw == null ? new String[0] : raw.split("&"))
				q.put(p.substring(0, p.indexOf('=')), URLDecoder.decode(p.substring(p.indexOf('=') + 1), StandardCharsets.UTF_8));
			String page = ex.getRequestURI().getPath().substring("/logapp/".length());
			String body;
			switch (page) {
			case "Get_Sumits.php":
				body = answer(data.getJSONArray("summits"), o -> o.getString("ref").toUpperCase().startsWith(q.get("Ref").toUpperCase()),
						o -> o, Integer.parseInt(q.getOrDefault("Limit", "1000")));
				break;
			case "Get_Sumits_List.php":
				body = answer(data.getJSONArray("summits"), o -> Arrays.asList(q.get("Ref").toUpperCase().split(",")).contains(o.getString("ref")),
						o -> {
					o.remove("gna");
					o.remove("gca");
					return o.put("wwff", o.remove("wff"));
				}, 1000);
				break;
			case "Get_COTA_LH.php":
				body = answer(data.getJSONArray(q.get("Tabelle")), o -> o.getString("dxcc").equals(q.get("dxcc")), o -> o, 1000);
				break;
			case "Get_MILLS.php":
				body = answer(data.getJSONArray("mills"), o -> o.getString("dxcc").equals(q.get("dxcc"))
						&& (!q.containsKey("regio") || o.getString("regio").equals(q.get("regio"))), o -> o, 1000);
				break;
			case "Get_COTA_LH_AR.php":
				LinkedHashSet<String> areas = new LinkedHashSet<>();
				for (Object o : data.optJSONArray(q.get("Tabelle"), new JSONArray()))
					areas.add(((JSONObject) o).getString("dxcc") + (((JSONObject) o).has("regio") ? " / " + ((JSONObject) o).getString("regio") : ""));
				body = String.join("<br>", areas);
				break;
			default:
				body = "failed";
			}
			byte[] b = body.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(b);
			}
		});
		server.start();
		return server;
	}

	/** The matching entries (at most limit, without the filter fields) as a JSON array, or "failed" when none matches. */
	private static String answer(JSONArray all, Predicate<JSONObject> match, Function<JSONObject, JSONObject> form, int limit) {
		JSONArray out = new JSONArray();
		for (Object o : all)
			if (out.length() < limit && match.test((JSONObject) o)) {
				JSONObject copy = new JSONObject(((JSONObject) o).toMap());
				copy.remove("dxcc");
				copy.remove("regio");
				out.put(form.apply(copy));
			}
		return out.length() == 0 ? "failed" : out.toString();
	}
}
