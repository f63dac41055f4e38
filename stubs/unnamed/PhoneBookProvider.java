package unnamed;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's contacts provider: phone book entries (a contact's source id and a
 * number) in memory. Queries and deletes select the entries of the source id given as the first
 * argument; a query answers their numbers.
 */
public class PhoneBookProvider extends ContentProvider {
    private final List<String[]> entries = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Selection, projection and sort order are ignored here, only args[0] matching the source
        // id, unlike Android's contacts provider, which applies them.
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
        for (String[] entry : entries) {
            if (entry[0].equals(args[0])) {
                cursor.addRow(new Object[]{entry[1]});
            }
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        entries.add(new String[]{values.getAsString(ContactsContract.RawContacts.SOURCE_ID),
                values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER)});
        return ContentUris.withAppendedId(uri, entries.size());
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        int before = entries.size();
        entries.removeIf(entry -> entry[0].equals(args[0]));
        return before - entries.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates nothing here, unlike Android's contacts provider.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
