/*
 * Asynchronous: the answer or failure arrives through the given callback, not through a return
 * value.
 */
package unnamed;

import com.alibaba.wukong.Callback;

/**
 * Answers the part [start, end) of the text stored under a key.
 */
public interface TextResultService {
    void requestText(String key, long start, long end, Callback<TextResult> callback);
}
