/*
 * Converts Boolean values to and from JSON for Gson: writing emits a number, and reading accepts a
 * string or number in a fixed set of forms.
 */
package app.pelvetec.pro.Utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BooleanSerializerDeserializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

    @Override
    public JsonElement serialize(final Boolean src, final Type typeOfSrc, final JsonSerializationContext context) {
        // true is written as 1 and false as 0.
        return new JsonPrimitive(src ? 1 : 0); // Converting to Integer
    }

    @Override
    public Boolean deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        String jsonstr = json.getAsString();
        // "true" and "1" match in any letter case and give true; every other string gives false,
        // e.g. "0", "yes" or "2".
        return (jsonstr.equalsIgnoreCase("true") || jsonstr.equalsIgnoreCase("1")) ? true : false;
    }

}
