/*
 * Base class for one kind of chat row. Subclasses name a frame layout and a content layout.
 * createView inflates both, nests the content inside the frame's chatting_content_view, stores the
 * view and context, and then calls setupViews. itemView and context are null until createView has
 * run.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One kind of chat row: its frame layout (sent or received bubble) with its content layout inside
 * the bubble.
 */
public abstract class ChatItemBase {
    protected View itemView;
    protected Context context;
    /** Whether the row is a sent message, for ChatItemHelper.create. */
    protected final boolean sent;
    /** The row's conversation, for ChatItemHelper.bind; none is held yet. */
    protected Object conversation;

    public ChatItemBase(boolean isToMessage) {
        this.sent = isToMessage;
    }

    protected abstract void setupViews(View parentView);

    protected abstract int getLayoutId();

    protected abstract int getContentLayoutId();

    /** Inflates the row, puts the content layout into its bubble and sets the views up. */
    public View createView(Context context, ViewGroup parent) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(getLayoutId(), parent, false);
        // attachToRoot true adds the content to the bubble at once; if the frame layout lacks
        // chatting_content_view, the content has no parent and is not attached.
        inflater.inflate(getContentLayoutId(), (ViewGroup) view.findViewById(R.id.chatting_content_view), true);
        this.itemView = view;
        // setupViews runs after itemView and context are set, so subclasses can use both.
        setupViews(view);
        return view;
    }
}
