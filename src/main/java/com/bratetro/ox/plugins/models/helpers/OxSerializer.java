package com.bratetro.ox.plugins.models.helpers;

import com.bratetro.ox.plugins.models.interfaces.IIdProvider;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * A reflection-based Gson helper that maps each declared field to a JSON property of the same
 * name.
 */
public class OxSerializer {

    /**
     * Primitive types are compared by name, such as "int", so boxed Integer and other types go to
     * context.deserialize. A property that is missing or null in the JSON leaves the field unset.
     */
    private static void setProperty(JsonElement json, IIdProvider result, Field field, JsonDeserializationContext context) throws IllegalAccessException {
        // Get the Type.
        Class<?> type = field.getType();

        // Get the Name.
        String fieldName = field.getName();
        String typeName = field.getType().getName();

        JsonObject srcObject = json.getAsJsonObject();
        JsonElement src = srcObject.get(fieldName);
        if(src == null || src.isJsonNull()) {
            return;
        }
        if(typeName.equals(Boolean.TYPE.getName())) {
            // Set as primitive type.
            field.setBoolean(result, src.getAsBoolean());
        }
        else if(typeName.equals(Byte.TYPE.getName())) {
            // Set as primitive type.
            field.setByte(result, src.getAsByte());
        }
        else if(typeName.equals(Character.TYPE.getName())) {
            // Set as primitive type.
            field.setChar(result, src.getAsCharacter());
        }
        else if(typeName.equals(Double.TYPE.getName())) {
            // Set as primitive type.
            field.setDouble(result, src.getAsDouble());
        }
        else if(typeName.equals(Float.TYPE.getName())) {
            // Set as primitive type.
            field.setFloat(result, src.getAsFloat());
        }
        else if(typeName.equals(Integer.TYPE.getName())) {
            // Set as primitive type.
            field.setInt(result, src.getAsInt());
        }
        else if(typeName.equals(Long.TYPE.getName())) {
            // Set as primitive type.
            field.setLong(result, src.getAsLong());
        }
        else if(typeName.equals(Short.TYPE.getName())) {
            // Set as primitive type.
            field.setShort(result, src.getAsShort());
        }
        else if(typeName.equals(String.class.getName())) {
            // Set as string.
            field.set(result, src.getAsString());
        }
        else {
            // Set the deserialized object.
            field.set(result, context.deserialize(src, type));
        }
    }

    /**
     * typeOfT must be a Class with a no-argument constructor that implements IIdProvider, or the
     * cast throws. Static and synthetic fields are assigned as well, since every declared field is
     * visited.
     */
    public static IIdProvider deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException, ClassNotFoundException, IllegalAccessException, InstantiationException {
        // Get the class of the serialized object.
        Class clazz = ((Class) typeOfT);
        Object obj = clazz.newInstance();

        Field[] fields = obj.getClass().getDeclaredFields();
        IIdProvider result = (IIdProvider)obj;

        for(Field field: fields) {
            // Accessibility is restored after each field, so a field that was already accessible
            // stays that way.
            Boolean accessible = field.isAccessible();
            if(!accessible)
                field.setAccessible(true);
            setProperty(json, result, field, context);
            if(!accessible)
                field.setAccessible(false);
        }

        return result;
    }

    /**
     * A null String field is written as a JSON null; other null objects are handed to
     * context.serialize.
     */
    private static void addProperty(JsonObject result, IIdProvider src, Field field, JsonSerializationContext context) throws IllegalAccessException {
        // Get the Type.
        Class<?> type = field.getType();

        // Get the Name.
        String fieldName = field.getName();

        String typeName = field.getType().getName();
        if(typeName.equals(Boolean.TYPE.getName())) {
            // Add as primitive type.
            result.addProperty(fieldName, field.getBoolean(src));
        }
        else if(typeName.equals(Byte.TYPE.getName())) {
            // Add as primitive type.
            result.addProperty(fieldName, field.getByte(src));
        }
        else if(typeName.equals(Character.TYPE.getName())) {
            // Add as primitive type.
            result.addProperty(fieldName, field.getChar(src));
        }
        else if(typeName.equals(Double.TYPE.getName())) {
            // Add as primitive type.
            result.addProperty(fieldName, field.getDouble(src));
        }
        else if(typeName.equals(Float.TYPE.getName())) {
            // Add as primitive type.
            result.addProperty(fieldName, field.getFloat(src));
        }
        else if(typeName.equals(Integer.TYPE.getName())) {
            // Add as primitive type.
            result.addProperty(fieldName, field.getInt(src));
        }
        else if(typeName.equals(Long.TYPE.getName())) {
            // Add as primitive type.
            result.addProperty(fieldName, field.getLong(src));
        }
        else if(typeName.equals(Short.TYPE.getName())) {
            // Add as primitive type.
            result.addProperty(fieldName, field.getShort(src));
        }
        else if(typeName.equals(String.class.getName())) {
            // Add as field property.
            result.addProperty(fieldName, (String) field.get(src));
        }
        else {
            // Add the serialized object.
            result.add(fieldName, context.serialize(field.get(src), type));
        }
    }


    /**
     * Output keys follow the order of getDeclaredFields, which Java does not guarantee. Fields
     * inherited from superclasses are not written.
     */
    public static JsonElement serialize(IIdProvider src, Type typeOfSrc, JsonSerializationContext context) throws IllegalAccessException {
        Field[] fields = src.getClass().getDeclaredFields();
        final JsonObject result = new JsonObject();

        for(Field field: fields) {
            Boolean accessible = field.isAccessible();
            if(!accessible)
                field.setAccessible(true);
            addProperty(result, src, field, context);
            if(!accessible)
                field.setAccessible(false);
        }

        return result;
    }
}
