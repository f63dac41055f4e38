/*
 * Reports a callback's failure on the chooser. It shows an error toast with the numeric code as
 * text plus the message, then hides the chooser view's loading indicator.
 */
package unnamed;

import com.alibaba.Disappear;

final class ConversationChooserRunnable implements Runnable {
  final ConversationChooserCallback outer;
  
  final int code;
  
  final String message;
  
  public final void run() {
    ToastUtils.showError(String.valueOf(this.code), this.message);
    ConversationChooser.getChooserView(this.outer.owner).dismissLoading();
  }
  
  ConversationChooserRunnable(ConversationChooserCallback outer, int code, String message) {
    this.outer = outer;
    this.code = code;
    this.message = message;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
}
