/*
 * A recursive decoder. Lists are decoded item by item with their element type. Maps become new
 * model instances, and each annotated public field is decoded with its generic type. Anything else
 * comes back as it is. A model that implements Decodable takes each value itself instead of having
 * the field set.
 */
package unnamed;

import com.selrovel.idl.FieldId;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns an IDL value as read from the wire (a map of field index to value for a model, a list, or
 * a plain value) into the model class asked for: each {@code @FieldId} field gets the value of its
 * index, through {@link Decodable#decode} for a record that decodes itself.
 */
public final class ObjectDecoder {
    private ObjectDecoder() {
    }

    public static Object decode(Type type, Object value) {
        // Precondition: type must be a Class or a ParameterizedType; other Type kinds fail this
        // cast.
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (value instanceof List) {
            Type element = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(decode(element, item));
            }
            return list;
        }
        // Non-map values, and maps asked for as a Map type, are returned unchanged, for example a
        // String or a Map<Long, String>.
        if (!(value instanceof Map) || Map.class.isAssignableFrom(raw)) {
            return value;
        }
        try {
            // Needs an accessible no-arg constructor. A failure here, like any reflective failure
            // below, becomes an IllegalArgumentException naming the class.
            Object model = raw.getDeclaredConstructor().newInstance();
            Map<?, ?> fields = (Map<?, ?>) value;
            // getFields covers public fields only, inherited ones included. Keys with no matching
            // field are ignored, and missing keys leave the field at its default.
            for (Field field : raw.getFields()) {
                FieldId id = field.getAnnotation(FieldId.class);
                if (id != null && fields.containsKey(id.a())) {
                    Object fieldValue = decode(field.getGenericType(), fields.get(id.a()));
                    if (model instanceof Decodable) {
                        ((Decodable) model).decode(id.a(), fieldValue);
                    } else {
                        field.set(model, fieldValue);
                    }
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot decode " + raw.getName(), e);
        }
    }
}
