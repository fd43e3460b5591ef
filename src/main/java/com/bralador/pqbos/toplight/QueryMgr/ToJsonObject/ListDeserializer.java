package com.bralador.pqbos.toplight.QueryMgr.ToJsonObject;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the lists of a server answer: nested arrays stay lists, objects become ordered maps,
 * numbers keep their text (so "007" or long keys are not turned into doubles), null stays null.
 */
public class ListDeserializer implements JsonDeserializer<List<?>> {
	@Override
	public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		return (List<?>) toValue(json);
	}

	private static Object toValue(JsonElement item) {
		if (item == null || item.isJsonNull())
			return null;
		if (item.isJsonArray()) {
			List<Object> list = new ArrayList<Object>();
			for (JsonElement e : (JsonArray) item)
				list.add(toValue(e));
			return list;
		}
		if (item.isJsonObject()) {
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, JsonElement> e : item.getAsJsonObject().entrySet())
				map.put(e.getKey(), toValue(e.getValue()));
			return map;
		}
		JsonPrimitive p = item.getAsJsonPrimitive();
		return p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString();
	}
}
