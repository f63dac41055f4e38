/*
 * Declares one asynchronous search; the matching dings come back through the given callback, not
 * as a return value.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.List;

/**
 * Ding server RPC: the signed-in user's dings whose sender or text holds a keyword.
 */
public interface DingSearchIService {
    void search(String keyword, ServiceCallback<List<ObjectDing>> callback);
}
