/*
 * Runnable that publishes an upload result's progress value through ProgressDispatcher.
 * result.progress must be non-null, because intValue is called on it.
 */
package unnamed;

import com.alibaba.Disappear;

final class UploadCompleteTask implements Runnable {
  final BeaconUploadCallback callback;
  final UploadResult result;

  UploadCompleteTask(BeaconUploadCallback callback, UploadResult result) {
    super();
    this.callback = callback;
    this.result = result;
    // never taken; only references Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }

  @Override
  public final void run() {
    ProgressDispatcher.getInstance().dispatch(this.result.progress.intValue());
  }
}
