/*
 * Groups static helpers used by conference features. Phone book rows for a cloud contact are
 * matched by a raw contact SOURCE_ID equal to the app id. Loading reads their numbers, saving
 * deletes them all and then inserts one row per number, and deleting removes them. Conference
 * record actions open the system insert-contact screen, or look up the external relation and then
 * navigate to the CRM visit record page built from the relation and the record's conference id.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.alibaba.android.dingtalk.userbase.model.ExternalRelationObject;
import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.android.teleconf.sdk.idl.service.CloudContactIService;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact work of the conferences: the phone book entries the app keeps for a cloud contact (its
 * numbers, under the contact's id as source id, in the host's contacts provider), the ringer check
 * of an incoming conference call, and a conference record's external contact and visit record.
 */
public final class ContactActions {
    static final String VISIT_RECORD_URL = "workapp://crm/visit_record";
    private static final String TAG = "ContactActions";
    /**
     * Selection with one placeholder; loadContacts and deleteContact bind the app id to it.
     */
    private static final String SOURCE_ID = ContactsContract.RawContacts.SOURCE_ID + "=?";

    private ContactActions() {
    }

    static String getLogTag() {
        return TAG;
    }

    /** Runs the task on the main thread later; no task, nothing to run. */
    static void postDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            MainThreadHandler.getInstance().postDelayed(task, delayMillis);
        }
    }

    private static ContentResolver resolver() {
        return AppContext.getInstance().getContext().getContentResolver();
    }

    /** The contact's numbers in the phone book; null when the phone book cannot be read. */
    static List<String> loadContacts(String appId) {
        // Only the number column is projected, so column 0 in the loop below is the number.
        Cursor cursor = resolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, SOURCE_ID, new String[]{appId}, null);
        // A null cursor means the provider could not be queried, so callers can tell this case
        // apart from an empty list.
        if (cursor == null) {
            return null;
        }
        List<String> numbers = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                numbers.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return numbers;
    }

    /** The contact's entries become the numbers given; none for a null list. */
    static void saveContacts(String appId, List numbers) {
        // Deleting first makes this a replace: a null list leaves the contact with no rows, and
        // duplicates in the list are inserted twice.
        deleteContact(appId);
        if (numbers == null) {
            return;
        }
        for (Object number : numbers) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.RawContacts.SOURCE_ID, appId);
            // String.valueOf lets non-string elements be stored; a null element is stored as the
            // text "null".
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, String.valueOf(number));
            resolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }

    static void deleteContact(String appId) {
        resolver().delete(ContactsContract.RawContacts.CONTENT_URI, SOURCE_ID, new String[]{appId});
    }

    /** An incoming conference call: whether the ringer is silent is told to the caller's side. */
    static void checkContactRelation() {
        // Runs on the calling thread; nothing is posted.
        new ConfRingerCheckTask().run();
    }

    /** Opens the host's new-contact screen filled with the external contact's number and name. */
    static void addExternalContact(Context context, long orgId, String phoneNum, String name) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION)
                .setType(ContactsContract.RawContacts.CONTENT_TYPE)
                .putExtra(ContactsContract.Intents.Insert.PHONE, phoneNum)
                .putExtra(ContactsContract.Intents.Insert.NAME, name)
                .putExtra("org_id", orgId);
        // Only an Activity context can start an activity without a new task, so any other context
        // gets the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Looks up the record's external contact; its visit record then opens (RelationDataCallback). */
    static void writeVisitRecord(Context context, ConfRecordItem item) {
        // The context must be an Activity, because RelationDataCallback receives it cast to one.
        ServiceLocator.getService(CloudContactIService.class).getExternalRelation(item.orgId, item.targetUids,
                new CallbackHandler<ExternalRelationObject>(new RelationDataCallback((Activity) context, item)) {
                });
    }

    /** Opens the visit record page of the external contact. */
    static void handleExternalRelation(Activity activity, ConfRecordItem item, ExternalRelationObject relation) {
        String url = VISIT_RECORD_URL + "?org_id=" + relation.orgId + "&uid=" + relation.uid + "&conference_id=" + item.conferenceId;
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(url, null);
    }
}
