/*
 * Callback interface that takes one batch of push models per call.
 */
package unnamed;

import java.util.List;

/**
 * Receives the work box server's pushes.
 */
public interface PushListener {
    void onPush(List<PushModel> list);
}
