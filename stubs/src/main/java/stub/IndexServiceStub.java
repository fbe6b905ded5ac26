// Stand-in for the big-data index service, a server that can't be had here. It listens on loopback
// and keeps the records of each index in memory. Paths: /add, /saveOrUpdate, /delete, /qdelete,
// /query, /count. Every answer is a JsonBean with HTTP 200. Start: main (port from -Dbdc.port,
// 8900 by default) or start(port).
package stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixvera.inside.client.holder.JsonBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
public class IndexServiceStub {
	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static final Map<String, List<Map<String, Object>>> INDEXES = new HashMap<>();

	public static void main(String[] args) throws IOException {
		int port = Integer.getInteger("bdc.port", 8900);
		start(port);
		System.out.println("index service stand-in on 127.0.0.1:" + port);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", IndexServiceStub::handle);
		server.start();
		return server;
	}

	/**
	 * Synchronized, so requests run one at a time against the shared in-memory INDEXES, whose
	 * records are lost when the process stops.
	 */
	private static synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		JsonBean answer = new JsonBean();
		int touched = 0;
		try {
			Map<String, Object> body = MAPPER.readValue(exchange.getRequestBody(), Map.class);
			switch (path) {
			case "/add":
			case "/saveOrUpdate":
				touched = save(body, path.equals("/add"));
				break;
			case "/delete":
				List<String> ids = Arrays.asList(String.valueOf(body.get("ids")).split(","));
				List<Map<String, Object>> records = INDEXES.getOrDefault(body.get("dirId"), new ArrayList<>());
				touched = records.size();
				records.removeIf(record -> ids.contains(String.valueOf(record.get("ID"))));
				touched -= records.size();
				break;
			case "/qdelete":
				List<Map<String, Object>> matched = filter(body);
				INDEXES.getOrDefault(body.get("indexName"), matched).removeAll(matched);
				touched = matched.size();
				break;
			case "/query":
			case "/count":
				// A query on an index never written succeeds with null data, while /count runs the
				// full query and reports a total of 0.
				if (path.equals("/query") && !INDEXES.containsKey(body.get("indexName"))) {
					filter(body); // refuses a blank indexName; an index never written answers no data
					break;
				}
				Map<String, Object> data = query(body);
				boolean count = path.equals("/count");
				if (count)
					data.remove("result");
				touched = count ? (Integer) ((Map<String, Object>) data.get("limit")).get("totalResults")
						: ((List<?>) data.get("result")).size();
				answer.setData(data);
				break;
			default:
				throw new IllegalArgumentException("no such endpoint: " + path);
			}
			answer.setSuccess(true);
		} catch (RuntimeException e) {
			answer.setMessage(e.getMessage());
		}
		System.out.println(path + " user-name=" + exchange.getRequestHeaders().getFirst("user-name") + " records=" + touched);
		byte[] out = MAPPER.writeValueAsBytes(answer);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream stream = exchange.getResponseBody()) {
			stream.write(out);
		}
	}

	/** add refuses an "ID" that the index holds; saveOrUpdate replaces the record with it. */
	private static int save(Map<String, Object> body, boolean addOnly) {
		List<Map<String, Object>> records = INDEXES.computeIfAbsent((String) body.get("dirId"), name -> new ArrayList<>());
		List<Map<String, Object>> datas = (List<Map<String, Object>>) body.get("datas");
		if (addOnly)
			for (Map<String, Object> data : datas)
				if (indexOf(records, data.get("ID")) >= 0)
					throw new IllegalArgumentException("ID " + data.get("ID") + " already exists");
		for (Map<String, Object> data : datas) {
			int at = indexOf(records, data.get("ID"));
			if (at >= 0)
				records.set(at, data);
			else
				records.add(data);
		}
		return datas.size();
	}

	private static int indexOf(List<Map<String, Object>> records, Object id) {
		for (int i = 0; i < records.size(); i++)
			if (Objects.equals(records.get(i).get("ID"), id))
				return i;
		return -1;
	}

	/** The records of indexName that match every criterion. */
	private static List<Map<String, Object>> filter(Map<String, Object> body) {
		String indexName = (String) body.get("indexName");
		if (indexName == null || indexName.isBlank())
			throw new IllegalArgumentException("indexName is blank");
		List<Map<String, Object>> matched = new ArrayList<>();
		for (Map<String, Object> record : INDEXES.getOrDefault(indexName, List.of()))
			if (all(body.get("criterions"), record))
				matched.add(record);
		return matched;
	}

	/** Filters, groups, orders, pages and selects: {limit: {curPage, pageSize, totalResults}, result}. */
	private static Map<String, Object> query(Map<String, Object> body) {
		List<Map<String, Object>> rows = filter(body);
		List<Map<String, Object>> groups = list(body.get("groups"));
		if (!groups.isEmpty()) {
			Map<List<Object>, Map<String, Object>> distinct = new LinkedHashMap<>();
			for (Map<String, Object> row : rows) {
				Map<String, Object> group = new LinkedHashMap<>();
				for (Map<String, Object> field : groups)
					group.put((String) field.get("fieldName"), row.get(field.get("fieldName")));
				// Each distinct combination of group values keeps the first row's values, and
				// every field not grouped on is dropped.
				distinct.putIfAbsent(new ArrayList<>(group.values()), group);
			}
			rows = new ArrayList<>(distinct.values());
		}
		Comparator<Map<String, Object>> order = (a, b) -> 0;
		for (Map<String, Object> by : IndexServiceStub.<Map<String, Object>>list(body.get("orders"))) {
			Comparator<Map<String, Object>> field = (a, b) -> compare(a.get(by.get("fieldName")), b.get(by.get("fieldName")));
			// asc must be JSON true to sort ascending; false or a missing asc sorts descending.
			order = order.thenComparing(Boolean.TRUE.equals(by.get("asc")) ? field : field.reversed());
		}
		rows.sort(order);
		// Without a limit, page 1 holds every row.
		Map<String, Object> limit = body.get("limit") == null ? new HashMap<>(Map.of("curPage", 1, "pageSize", rows.size()))
				: (Map<String, Object>) body.get("limit");
		int pageSize = (Integer) limit.get("pageSize"), from = Math.max(0, ((Integer) limit.get("curPage") - 1) * pageSize);
		limit.put("totalResults", rows.size());
		List<Map<String, Object>> result = new ArrayList<>();
		List<String> fields = list(body.get("selectFields"));
		for (Map<String, Object> row : rows.subList(Math.min(from, rows.size()), Math.min(from + pageSize, rows.size()))) {
			Map<String, Object> selected = fields.isEmpty() ? row : new LinkedHashMap<>();
			for (String field : fields)
				selected.put(field, row.get(field));
			result.add(selected);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("limit", limit);
		data.put("result", result);
		return data;
	}

	/** A list of the request's JSON, empty where it is left out. */
	private static <T> List<T> list(Object value) {
		return value == null ? List.of() : (List<T>) value;
	}

	private static boolean all(Object criterions, Map<String, Object> record) {
		for (Map<String, Object> criterion : IndexServiceStub.<Map<String, Object>>list(criterions))
			if (!matches(criterion, record))
				return false;
		return true;
	}

	private static boolean matches(Map<String, Object> criterion, Map<String, Object> record) {
		String connect = String.valueOf(criterion.get("connect"));
		Object value = criterion.get("value"), field = record.get(criterion.get("field"));
		switch (connect) {
		case "and":
			return all(value, record);
		case "not":
			return !all(value, record);
		case "or":
			for (Map<String, Object> any : (List<Map<String, Object>>) value)
				if (matches(any, record))
					return true;
			return false;
		case "=":
			return compare(field, value) == 0;
		case "!=":
			return compare(field, value) != 0;
		case ">":
			return field != null && compare(field, value) > 0;
		case "<":
			return field != null && compare(field, value) < 0;
		case ">=":
			return field != null && compare(field, value) >= 0;
		case "<=":
			return field != null && compare(field, value) <= 0;
		case "like":
		case "notlike":
			// matchMode is not read: the value must match the whole field text, with * as the only
			// wildcard, so "ab" matches only "ab".
			String regex = String.join(".*", Arrays.stream(String.valueOf(value).split("\\*", -1)).map(Pattern::quote).toList());
			return (field != null && String.valueOf(field).matches(regex)) == connect.equals("like");
		case "in":
		case "notin":
			boolean in = ((List<Object>) value).stream().anyMatch(item -> compare(field, item) == 0);
			return in == connect.equals("in");
		case "between":
			return field != null && compare(field, value) >= 0 && compare(field, criterion.get("otherValue")) <= 0;
		case "full":
			return field != null && String.valueOf(field).toLowerCase().contains(String.valueOf(value).toLowerCase());
		default:
			throw new IllegalArgumentException("unknown connect: " + connect);
		}
	}

	/** Numbers compare as numbers, anything else as text; null comes first. */
	private static int compare(Object a, Object b) {
		if (a == null || b == null)
			return a == b ? 0 : a == null ? -1 : 1;
		if (a instanceof Number && b instanceof Number)
			return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
		return a.toString().compareTo(b.toString());
	}
}
