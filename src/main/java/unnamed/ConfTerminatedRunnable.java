/*
 * Shows the conference-already-terminated toast when run; as a Runnable it can be posted to a
 * handler and run there later.
 */
package unnamed;

import com.alibaba.Disappear;

final class ConfTerminatedRunnable implements Runnable {
    final ConfWindowLookupCallback owner;

    ConfTerminatedRunnable(ConfWindowLookupCallback owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public void run() {
        ToastUtils.showToast(R.string.conf_txt_already_terminated);
    }
}
