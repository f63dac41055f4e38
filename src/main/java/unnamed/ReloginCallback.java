/*
 * Finishes a relogin started by ReloginAccountCallback. On success it first runs handleRelogin
 * when showDialog was set, then reports Integer 0 to the callback. Errors are forwarded unchanged.
 */
package unnamed;

import com.alibaba.Disappear;

final class ReloginCallback
        implements DataCallback<Integer> {
    final ReloginAccountCallback owner;

    ReloginCallback(ReloginAccountCallback owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Integer obj) {
        if (owner.showDialog)
            MailSessionHelper.handleRelogin(owner.holder, owner.callback, owner.forceRefresh, owner.delay, owner.tag);
        // Success is reported as 0 whatever value was received.
        if (owner.callback != null)
            owner.callback.onDataReceived(Integer.valueOf(0));
    }

    @Override
    public final void onException(String code, String reason) {
        if (owner.callback != null)
            owner.callback.onException(code, reason);
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
