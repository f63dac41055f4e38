/*
 * A process-wide singleton that forwards conference operations to the conference service, each
 * wrapped in a request object carrying the caller's callback and this manager. A concurrent map
 * keyed by conference id holds the local conferences. pullList adds each conference from the
 * server's answer to it before the caller is told, and hanging up with a model removes the entry
 * at once. Delayed call cancellation and its retries run as tasks on one daemon worker thread, so
 * they execute one after another in the order they were submitted.
 */
package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.ConfOperationModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfPullListModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;
import com.alibaba.android.teleconf.sdk.idl.service.ConferenceIService;
import com.alibaba.android.teleconf.sdk.objects.ConferenceObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The conference calls of the signed-in user, through the conference server: start, join,
 * invite, hang up, the list and a conference's detail, and cancelling a member's call later.
 * Keeps the conferences the user is in, as the list last gave them.
 */
public final class ConfCallManager {
    private static final ConfCallManager INSTANCE = new ConfCallManager();
    /**
     * A single thread, so tasks never run in parallel; a daemon thread, so it does not keep the
     * process alive.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "teleconf-worker");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * ConcurrentHashMap allows reads and writes from different threads without extra locking; it
     * accepts neither null keys nor null values.
     */
    final Map<Long, ConferenceObject> conferences = new ConcurrentHashMap<>();

    private ConfCallManager() {
    }

    public static ConfCallManager getInstance() {
        return INSTANCE;
    }

    /** The thread the conference work that waits or touches the phone book runs on. */
    public static ExecutorService getWorker() {
        return WORKER;
    }

    private static ConferenceIService service() {
        return ServiceLocator.getService(ConferenceIService.class);
    }

    public void startConference(String title, List<Long> uids, ConfCallbacks.OperationCallback<ConfOperationModel> callback) {
        service().startConference(title, uids, new ConfOperationRequest(this, callback));
    }

    public void join(long conferenceId, ConfCallbacks.OperationCallback<ConfOperationModel> callback) {
        service().joinConference(conferenceId, new ConfOperationRequest(this, callback));
    }

    public void invite(long conferenceId, List<Long> uids, ConfCallbacks.OperationCallback<ConfOperationModel> callback) {
        service().inviteMembers(conferenceId, uids, new ConfOperationRequest(this, callback));
    }

    public void hangUp(long conferenceId, ConfCallbacks.OperationCallback<ConfOperationModel> callback) {
        service().hangUp(conferenceId, new ConfOperationRequest(this, callback));
    }

    /**
     * Leaves the conference: it is dropped from the local ones at once, and put back as the given
     * model has it when the server refuses.
     */
    public void hangUp(ConferenceModel conference, ConfCallbacks.OperationCallback<ConfOperationModel> callback) {
        // Removed before the request goes out, so getLocalConference already returns null while
        // the hang-up is pending.
        conferences.remove(conference.conferenceId);
        service().hangUp(conference.conferenceId, new ConfOperationFallbackRequest(this, callback, conference));
    }

    /** The user's conferences; the local ones are taken from the answer first. */
    public void pullList(final ConfCallbacks.ListCallback<ConfPullListModel> callback) {
        service().pullConferences(new ConfPullListRequest(this, new ConfCallbacks.ListCallback<ConfPullListModel>() {
            @Override
            public void onSuccess(ConfPullListModel list) {
                // Each conference in the answer is added, or replaces the entry with the same id.
                for (ConferenceModel model : list.conferences) {
                    ConferenceObject conference = new ConferenceObject();
                    conference.fromIDLModel(model);
                    ConfObjectHelper helper = new ConfObjectHelper(ConfCallManager.this);
                    helper.conference = conference;
                    helper.update();
                }
                // The map is filled before the caller is told, so the caller can read the
                // conferences back with getLocalConference; a null callback is allowed and simply
                // gets nothing.
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFail(String code, String reason) {
                if (callback != null) {
                    callback.onFail(code, reason);
                }
            }
        }));
    }

    public void getConference(long conferenceId, ConfCallbacks.ListCallback<ConferenceModel> callback) {
        service().getConference(conferenceId, new ConferenceRequest(this, callback));
    }

    /** The local copy of a conference; null when the user is not in it. */
    public ConferenceObject getLocalConference(long conferenceId) {
        return conferences.get(conferenceId);
    }

    /** Stops calling a member after delaySeconds, on the worker; a refused cancel is tried again. */
    public void cancelCall(long conferenceId, long userId, int delaySeconds) {
        // Returns at once; the waiting and the cancel request happen inside the task on the
        // worker.
        WORKER.execute(new CancelCallTask(new CancelCallParams(delaySeconds, conferenceId, userId)));
    }

    /** A member's call to cancel, and how often its cancel was tried again. */
    public static final class CancelCallParams {
        /**
         * With 2, at most two retries follow the first cancel attempt.
         */
        static final int MAX_RETRIES = 2;
        final int delaySeconds;
        final long conferenceId;
        final long userId;
        /**
         * The number of retries already scheduled; it starts at 0.
         */
        int retries;

        CancelCallParams(int delaySeconds, long conferenceId, long userId) {
            this.delaySeconds = delaySeconds;
            this.conferenceId = conferenceId;
            this.userId = userId;
        }

        /** Sends the cancel again, on the worker, at most MAX_RETRIES times. */
        void retry() {
            // Each call schedules one retry until the cap: retries 0 becomes 1, 1 becomes 2, and
            // at 2 further calls do nothing.
            if (retries < MAX_RETRIES) {
                retries++;
                // Queued behind any other worker task, so the retry starts only after those
                // finish.
                WORKER.execute(new ConfCallRetryTask(this));
            }
        }
    }

    /** Puts a conference into the local ones. */
    static final class ConfObjectHelper {
        final ConfCallManager owner;
        ConferenceObject conference;

        ConfObjectHelper(ConfCallManager owner) {
            this.owner = owner;
        }

        /**
         * A null conference is skipped, so the map is never given a null value, which
         * ConcurrentHashMap would reject.
         */
        void update() {
            if (conference != null) {
                owner.conferences.put(conference.conferenceId, conference);
            }
        }
    }
}
