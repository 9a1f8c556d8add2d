/*
 * Part of the backend stand-in: the app's real backend cannot be had, so stubs/server holds a small
 * working replacement. This file is its JSON writer (objects are Maps, arrays are Lists) and the
 * java.util.Date bean form the app's parsers read for dates.
 */
package backend;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class Json {

	private Json() {
	}

	/**
	 * An ordered JSON object built from key/value pairs: obj("a", 1, "b", "x"). Null values are
	 * left out (the app's optString would read a JSON null as the text "null").
	 */
	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			if (kv[i + 1] != null) {
				m.put((String) kv[i], kv[i + 1]);
			}
		}
		return m;
	}

	/** The reply envelope every endpoint answers with; data is always present (maybe null). */
	static Map<String, Object> envelope(boolean success, String message, Object data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("success", success);
		m.put("message", message);
		m.put("data", data);
		return m;
	}

	/**
	 * A date as java.util.Date's bean properties, as a JSON-serialised Date arrives at the app:
	 * {"date":15,"day":1,"hours":10,"minutes":0,"month":0,"nanos":0,"seconds":0,"time":...,
	 * "timezoneOffset":-480,"year":124}. year is years since 1900, month is 0-based, day is the
	 * weekday (0 = Sunday), timezoneOffset is minutes behind UTC. Null stays null.
	 */
	static Map<String, Object> date(Long time) {
		if (time == null) {
			return null;
		}
		TimeZone zone = TimeZone.getDefault();
		Calendar c = Calendar.getInstance(zone);
		c.setTimeInMillis(time);
		return obj("date", c.get(Calendar.DAY_OF_MONTH),
				"day", c.get(Calendar.DAY_OF_WEEK) - 1,
				"hours", c.get(Calendar.HOUR_OF_DAY),
				"minutes", c.get(Calendar.MINUTE),
				"month", c.get(Calendar.MONTH),
				"nanos", 0,
				"seconds", c.get(Calendar.SECOND),
				"time", time,
				"timezoneOffset", -zone.getOffset(time) / 60000,
				"year", c.get(Calendar.YEAR) - 1900);
	}

	static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		write(sb, value);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object v) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof String) {
			string(sb, (String) v);
		} else if (v instanceof Boolean || v instanceof Integer || v instanceof Long) {
			sb.append(v);
		} else if (v instanceof Number) {
			double d = ((Number) v).doubleValue();
			sb.append(Double.isNaN(d) || Double.isInfinite(d) ? "null" : String.valueOf(v));
		} else if (v instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				string(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (v instanceof List) {
			sb.append('[');
			boolean first = true;
			for (Object o : (List<?>) v) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(sb, o);
			}
			sb.append(']');
		} else {
			string(sb, v.toString());
		}
	}

	private static void string(StringBuilder sb, String s) {
		sb.append('"');
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		sb.append('"');
	}
}
