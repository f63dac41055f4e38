/*
 * Builds its screen in code from the intent's extras. It shows a vertical list of text lines for
 * the title, summary, text, space id, members and message, then the picture if one was passed.
 * Nothing here sends anything; it only shows what the EXTRA_ keys carried.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The send-to-chat screen: shows the file, text, picture, receivers and message it was opened with.
 */
public class SendToChatActivity extends Activity {
    /**
     * Extra keys the starting intent must use; the screen reads no other extras.
     */
    static final String EXTRA_SPACE_ID = "space_id";
    static final String EXTRA_MEMBERS = "members";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SUMMARY = "summary";
    static final String EXTRA_TEXT = "text";
    static final String EXTRA_MESSAGE_ID = "message_id";
    static final String EXTRA_PICTURE = "picture";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(EXTRA_TITLE));
        ArrayList<String> members = intent.getStringArrayListExtra(EXTRA_MEMBERS);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addLine(layout, intent.getStringExtra(EXTRA_TITLE));
        addLine(layout, intent.getStringExtra(EXTRA_SUMMARY));
        addLine(layout, intent.getStringExtra(EXTRA_TEXT));
        // A missing space id shows as 0.
        addLine(layout, getString(R.string.send_chat_space, intent.getLongExtra(EXTRA_SPACE_ID, 0)));
        addLine(layout, getString(R.string.send_chat_members, members == null ? "" : String.join(", ", members)));
        // hasExtra tells a missing message id apart from a real id of 0, which getLongExtra alone
        // could not do.
        addLine(layout, intent.hasExtra(EXTRA_MESSAGE_ID)
                ? getString(R.string.send_chat_message, intent.getLongExtra(EXTRA_MESSAGE_ID, 0))
                : getString(R.string.send_chat_no_message));
        byte[] picture = intent.getByteArrayExtra(EXTRA_PICTURE);
        if (picture != null) {
            ImageView image = new ImageView(this);
            // decodeByteArray returns null for bytes it cannot decode, and the image view then
            // shows nothing.
            image.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
            layout.addView(image);
        }
        setContentView(layout);
    }

    private void addLine(LinearLayout layout, String text) {
        // A null extra adds no line, so the screen lists only what was passed. An empty string
        // still adds an empty line.
        if (text != null) {
            TextView view = new TextView(this);
            view.setText(text);
            layout.addView(view);
        }
    }
}
