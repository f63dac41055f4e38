/*
 * Builds the chat menu from its layout in onCreateView. The safe icon is placed at the start or
 * the end according to the argument newInstance stored, and the contacts, mail and safe-icon taps
 * are wired to their listeners. requestTextResult asks TextResultService for a text range and
 * keeps only one pending TextResultCallback at a time. That callback holds the key and range it
 * expects and a cancelled flag, which a newer request or onDestroyView sets.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The chat menu: the safe icon (a tap explains it), the contacts entry, the mail to the chat's
 * members and a text result line.
 */
public class ChatMenuFragment extends Fragment {
    static final String ARG_SAFE_ICON_AT_RIGHT = "safe_icon_at_right";

    Context context;
    View safeIconView;
    boolean safeIconAtRight;
    TextView resultTextView;
    private TextResultCallback pendingText;

    public static ChatMenuFragment newInstance(boolean safeIconAtRight) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SAFE_ICON_AT_RIGHT, safeIconAtRight);
        ChatMenuFragment fragment = new ChatMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Missing arguments count as false, so the icon then sits at the start.
        safeIconAtRight = getArguments() != null && getArguments().getBoolean(ARG_SAFE_ICON_AT_RIGHT);
        View root = inflater.inflate(R.layout.chat_menu_fragment, container, false);
        safeIconView = root.findViewById(R.id.chat_menu_safe_icon);
        ((FrameLayout.LayoutParams) safeIconView.getLayoutParams()).gravity =
                safeIconAtRight ? Gravity.END : Gravity.START;
        safeIconView.setOnClickListener(new ChatMenuClickListener(this));
        root.findViewById(R.id.chat_menu_contacts).setOnClickListener(new ContactClickListener(this, getActivity()));
        root.findViewById(R.id.chat_menu_mail).setOnClickListener(new MailComposeClickListener(getActivity()));
        resultTextView = (TextView) root.findViewById(R.id.chat_menu_result);
        return root;
    }

    /** Asks for the text [start, end) under key; the reply to an earlier request is then dropped. */
    public void requestTextResult(String key, long start, long end) {
        if (pendingText != null) {
            pendingText.cancelled = true;
        }
        pendingText = new TextResultCallback(this);
        // The expected key and range are set before the request goes out, so even an immediate
        // reply can be checked against them.
        pendingText.expectedKey = key;
        pendingText.expectedStart = start;
        pendingText.expectedEnd = end;
        ServiceLocator.getService(TextResultService.class).requestText(key, start, end, pendingText);
    }

    @Override
    public void onDestroyView() {
        // A reply that arrives after the view is destroyed finds its callback already marked
        // cancelled.
        if (pendingText != null) {
            pendingText.cancelled = true;
        }
        super.onDestroyView();
    }
}
