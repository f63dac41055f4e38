package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.selrovel.idl.FieldId;
import com.selrovel.idl.client.push.PushChannel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the ding server: its push side encodes its messages the IDL way (a model as a map of
 * field index to value) and pushes them, in envelopes numbered one after another, on the "ding"
 * topic of the push channel; its search behind DingSearchIService keeps, in memory, the dings the
 * signed-in user has ({@link #addDing}, what their senders do on the real server) and answers those
 * whose sender or text holds the keyword, newest first.
 */
public final class DingServer implements DingSearchIService {
    public static final String TOPIC = "ding";
    private final List<ObjectDing> dings = new ArrayList<>();
    private int seqId;

    public synchronized void addDing(ObjectDing ding) {
        dings.add(ding);
    }

    @Override
    public synchronized void search(String keyword, ServiceCallback<List<ObjectDing>> callback) {
        String key = keyword.toLowerCase(Locale.ROOT);
        List<ObjectDing> found = new ArrayList<>();
        for (ObjectDing ding : dings) {
            if (ding.senderName.toLowerCase(Locale.ROOT).contains(key) || ding.content.toLowerCase(Locale.ROOT).contains(key)) {
                found.add(0, ding);
            }
        }
        callback.onSuccess(found);
    }

    /** Pushes one envelope of items, given as type and message in turn; answers the app's ack. */
    public synchronized String push(Object... typesAndMessages) {
        PushEnvelope envelope = new PushEnvelope();
        envelope.seqId = ++seqId;
        envelope.items = new ArrayList<>();
        for (int i = 0; i < typesAndMessages.length; i += 2) {
            PushItem item = new PushItem();
            item.type = (Integer) typesAndMessages[i];
            item.data = encode(typesAndMessages[i + 1]);
            envelope.items.add(item);
        }
        return PushChannel.deliver(TOPIC, envelope);
    }

    static byte[] encode(Object message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(toWire(message));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static Object toWire(Object value) {
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(toWire(item));
            }
            return list;
        }
        if (value == null || value.getClass().getName().startsWith("java.")) {
            return value;
        }
        Map<Integer, Object> fields = new HashMap<>();
        for (Field field : value.getClass().getFields()) {
            FieldId id = field.getAnnotation(FieldId.class);
            if (id != null) {
                try {
                    fields.put(id.a(), toWire(field.get(value)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return fields;
    }
}
