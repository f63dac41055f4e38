/*
 * Lazily created singleton that holds one shared ConfSession; callers set the public session field
 * directly, and release destroys that session and clears the field.
 */
package unnamed;

import com.alibaba.Disappear;

public class DingSessionManager {
	private static final String TAG = DingSessionManager.class.getSimpleName();

	private static volatile DingSessionManager instance = null;

	public ConfSession session;

	private DingSessionManager() {
		if (Boolean.FALSE) {
			String.valueOf(Disappear.class);
		}
		this.session = null;
	}

	public static DingSessionManager getInstance() {
		if (instance == null) {
			synchronized (DingSessionManager.class) {
				if (instance == null) {
					instance = new DingSessionManager();
				}
			}
		}
		return instance;
	}

	public final void release() {
		if (this.session != null) {
			this.session.destroy();
			// Clearing the field after destroy makes a second release call do nothing.
			this.session = null;
		}
	}
}
