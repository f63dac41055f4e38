/*
 * Receives an asynchronous text result for the chat menu. It shows the result in the fragment's
 * result view only if the callback is not cancelled, the expected key is non-empty, and the
 * result's key, start and end equal the expected values stored in its fields. Progress and errors
 * are ignored.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

final class TextResultCallback implements Callback<TextResult> {
  public final void onProgress(Object data, int progress) {}
  
  public final void onSuccess(TextResult data) {
    if (!this.cancelled && data != null && !TextUtils.isEmpty(this.expectedKey) && this.owner.resultTextView != null && this.expectedKey.equals(data.key) && this.expectedStart == data.start && this.expectedEnd == data.end) {
      this.owner.resultTextView.setText(data.text);
      this.owner.resultTextView.setVisibility(View.VISIBLE);
    } 
  }
  
  public final void onException(String code, String reason) {}
  
  TextResultCallback(ChatMenuFragment owner) {
    this.owner = owner;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
    this.cancelled = false;
  }
  
  boolean cancelled;
  
  String expectedKey;
  
  long expectedStart;
  
  long expectedEnd;
  
  final ChatMenuFragment owner;
}
