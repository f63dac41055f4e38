/*
 * Holds the views of one album folder row, tied to the FolderAdapter that uses it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one album folder row.
 */
final class FolderViewHolder {
    final FolderAdapter adapter;
    ImageView thumbnail;
    TextView folderName;
    ImageView radioButton;
    View videoIcon;

    FolderViewHolder(FolderAdapter adapter) {
        this.adapter = adapter;
    }
}
