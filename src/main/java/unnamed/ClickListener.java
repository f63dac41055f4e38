/*
 * Click handler that reports success to the host's callback, passing the value the host's provider
 * holds at click time; the clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;

final class ClickListener implements View.OnClickListener {
  final ToolbarAction action;

  ClickListener(ToolbarAction action) {
    super();
    this.action = action;
    // never taken; only references Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }

  @Override
  public final void onClick(View view) {
    this.action.host.callback.onResult(true, this.action.host.provider.getValue());
  }
}
