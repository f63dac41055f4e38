/*
 * List adapter over generated mail addresses. fill rebuilds them from a typed name and a domain
 * prefix, checked against the resource domain list, and each address shows as a plain TextView
 * row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses suggested while an account is typed: the typed name at each common mail domain
 * that starts as typed after the "@".
 */
public class EmailSuggestionAdapter extends BaseAdapter {
    /** What the suggestion list shows. */
    public class Holder {
        public final EmailSuggestionAdapter items = EmailSuggestionAdapter.this;
    }

    private final Context context;
    private final String[] domains;
    private final List<String> addresses = new ArrayList<>();
    public Holder holder;

    public EmailSuggestionAdapter(Context context) {
        this.context = context;
        // Domains are read once here and never change afterwards.
        this.domains = context.getResources().getStringArray(R.array.mail_suggestion_domains);
    }

    /** Lists name@domain for each domain starting with the hint (every domain for a null hint). */
    public static void fill(EmailSuggestionAdapter items, String name, String domainHint) {
        // Clearing first drops the previous suggestions; fill does not call notifyDataSetChanged,
        // so a shown list updates only when the caller asks it to.
        items.addresses.clear();
        for (String domain : items.domains) {
            if (domainHint == null || domain.startsWith(domainHint)) {
                items.addresses.add(name + "@" + domain);
            }
        }
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public String getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift on every refill.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(addresses.get(position));
        return view;
    }
}
