/*
 * Wraps a text so that ToastUtils.show can be posted as a Runnable, for example through
 * runOnUiThread.
 */
package unnamed;

import com.alibaba.Disappear;

final class ToastRunnable implements Runnable {
    final String text;

    ToastRunnable(String text) {
        this.text = text;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        ToastUtils.show(text);
    }
}
