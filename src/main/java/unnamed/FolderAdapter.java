/*
 * Fills a list of media folders. Each row shows the folder's cover image, its name with an
 * optional count, a radio mark if the row is selected and a video icon for one media type. Rows
 * are recycled through a view holder kept in the row's tag, so getView inflates only when no
 * convert view is given. selectedPosition is public and read on every bind, so a changed selection
 * shows only when rows are bound again.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.List;

public class FolderAdapter
        extends BaseAdapter {
    private static final String TAG = FolderAdapter.class.getSimpleName();
    /**
     * -1 means no row is selected, since no position can equal it.
     */
    public int selectedPosition = -1;
    private ImageMagician imageMagician;
    private List<FolderInfo> folders;
    private Context context;

    public FolderAdapter(Context context, List<FolderInfo> folders) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.context = context;
        this.folders = folders;
        this.imageMagician = ((ImageMagician) Doraemon
                .getArtifact("IMAGE"));
    }

    @Override
    public int getCount() {
        // A null list counts as empty. Because of that, the list never asks getItem or getView for
        // any position.
        return this.folders == null ? 0 : this.folders.size();
    }

    @Override
    public Object getItem(int position) {
        return this.folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        if (convertView == null) {
            // The holder looks up the four child views once per inflated row, and later binds
            // reuse them.
            holder = new FolderViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.pic_folder_item, null);
            holder.thumbnail = ((ImageView) convertView.findViewById(R.id.iv_thumbnail));
            holder.folderName = ((TextView) convertView.findViewById(R.id.tv_folder_name));
            holder.radioButton = ((ImageView) convertView.findViewById(R.id.radio_button));
            holder.videoIcon = convertView.findViewById(R.id.video_icon);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        FolderInfo folder = this.folders.get(position);
        imageMagician.setImageDrawable(holder.thumbnail, folder.coverPath, (AbsListView) parent, 5, true, false, null);
        // A negative count hides the count. For example, name Camera with count 12 shows the name,
        // "(", 12 and ")" joined as "Camera(12)", while count -1 shows just "Camera".
        if (folder.count >= 0) {
            holder.folderName.setText(StringUtils.concat(new String[]{folder.name, "(", String.valueOf(folder.count), ")"}));
        } else {
            holder.folderName.setText(folder.name);
        }
        if (this.selectedPosition == position) {
            // INVISIBLE keeps the radio button's space, so the
            // row layout stays the same.
            holder.radioButton.setVisibility(View.VISIBLE);
        } else {
            holder.radioButton.setVisibility(View.INVISIBLE);
        }
        // Only mediaType 1 shows the video icon. GONE removes the icon from the layout.
        if (folder.mediaType == 1) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

}
