package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.TreeSet;

/**
 * Stand-in for the app's web container showing the cloud space's web pages (rename, create,
 * settings, preview, send and share, file info, cooperation folder): shows the page's address and
 * the extras it was opened with.
 */
public class SpaceWebPage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder(String.valueOf(getIntent().getData()));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : new TreeSet<>(extras.keySet())) {
                text.append('\n').append(key).append('=').append(extras.get(key));
            }
        }
        TextView page = new TextView(this);
        page.setText(text);
        setContentView(page);
    }
}
