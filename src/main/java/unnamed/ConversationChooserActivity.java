/*
 * Hosts the chooser: creates and starts it in onCreate and stops it in onDestroy. As the chooser's
 * view, it keeps the chosen group and region and shows their names.
 */
package unnamed;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.wukong.im.Conversation;

/**
 * The weather robot's setup screen: the group and region chosen, then "Add robot".
 */
public class ConversationChooserActivity extends DingtalkBaseActivity implements ConversationChooser.ChooserView {
    private ConversationChooser chooser;
    private Conversation conversation;
    private String regionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.dt_robot_setup_title);
        setContentView(R.layout.conversation_chooser);
        chooser = new ConversationChooser(this, this);
        findViewById(R.id.chooser_add).setOnClickListener(v -> {
            // Taps are ignored until both a group and a region have arrived; an early tap does
            // nothing and shows no message.
            if (conversation != null && regionId != null) {
                chooser.addRobot(conversation.conversationId(), regionId);
            }
        });
        chooser.start();
    }

    @Override
    protected void onDestroy() {
        chooser.stop();
        super.onDestroy();
    }

    @Override
    public void onConversationChosen(Conversation chosen) {
        conversation = chosen;
        ((TextView) findViewById(R.id.chooser_group)).setText(chosen.title());
    }

    @Override
    public void onRegionSelected(String id, String name) {
        regionId = id;
        ((TextView) findViewById(R.id.chooser_region)).setText(name);
    }

    @Override
    public void dismissLoading() {
        // Closes the dialog opened by start or addRobot.
        dismissLoadingDialog();
    }
}
