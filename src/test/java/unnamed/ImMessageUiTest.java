package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImMessageUiTest {

    /** Records what a DataCallback receives, as "data:…" or "error:code". */
    static final class Got<T> implements DataCallback<T> {
        final List<String> calls = new ArrayList<>();
        T data;

        @Override
        public void onDataReceived(T d) {
            data = d;
            calls.add("data:" + d);
        }

        @Override
        public void onProgress(Object d, int progress) {
        }

        @Override
        public void onException(String code, String reason) {
            calls.add("error:" + code);
        }
    }

    @Test
    public void j18AcksMessageActionThroughRegisteredService() {
        MessageActionService service = ServiceLocator.getService(MessageActionService.class);
        Got<String> got = new Got<>();
        service.ackAction(42, "{\"a\":1}", got);
        service.ackAction(42, "{\"a\":2}", got);
        assertEquals("[data:{\"messageId\":42,\"acks\":1}, data:{\"messageId\":42,\"acks\":2}]",
                got.calls.toString());
    }
}
