/*
 * Turns a Gson JSON tree into plain Java values. Arrays become lists, objects become
 * insertion-ordered maps, and numbers become Long when they hold a whole value. deserialize hands
 * the root element to the recursive read method and casts the result to a map.
 */
package com.talvario.sdk.internal.types;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapDoubleAsIntDeserializer implements JsonDeserializer<Map<String, Object>> {

    /**
     * Recurses into each array element and object value. A JSON null, or a primitive that is
     * neither boolean, string nor number, falls through to the final null. LinkedTreeMap keeps the
     * keys in their source order.
     */
    public Object read(JsonElement in) {

        if(in.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for(JsonElement e : in.getAsJsonArray())  {
                list.add(read(e));
            }
            return list;
        } else if(in.isJsonObject()) {
            Map<String, Object> map = new LinkedTreeMap<>();
            for(Map.Entry<String, JsonElement> e : in.getAsJsonObject().entrySet()) {
                map.put(e.getKey(), read(e.getValue()));
            }
            return map;
        } else if(in.isJsonPrimitive()) {
            JsonPrimitive prim = in.getAsJsonPrimitive();
            if (prim.isBoolean())
            {
                return prim.getAsBoolean();
            }
            else if (prim.isString())
            {
                return prim.getAsString();
            }
            if (prim.isNumber()) {
                Number asNumber = prim.getAsNumber();
                // A number counts as whole when its double and long views agree: 3.0 gives 3 == 3
                // and returns Long 3, while 2.5 gives 2.5 != 2 and returns Double 2.5.
                if (asNumber.doubleValue() == asNumber.longValue())
                {
                    return asNumber.longValue();
                }
                else
                {
                    return asNumber.doubleValue();
                }
            }
        }

        return null;
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The cast is unchecked. A top-level JSON null returns null here.
        return (Map<String, Object>) read(json);
    }

}
