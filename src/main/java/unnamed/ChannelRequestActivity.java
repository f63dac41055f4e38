/*
 * Builds its whole screen in code: a ListView with a ChannelRequestAdapter. It then asks the
 * channel service for the pending requests and, when they arrive, appends them and refreshes the
 * list.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.models.ChannelRequestModel;

import java.util.List;

/**
 * The channels that ask the user to follow them, each with a follow button.
 */
public class ChannelRequestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.channel_requests_title);
        final ChannelRequestAdapter adapter = new ChannelRequestAdapter(this);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
        // The list stays empty until the answer arrives, and the requests are added to whatever
        // the adapter already holds rather than replacing it.
        ServiceLocator.getService(ChannelIService.class).listChannelRequests(new UiCallback<List<ChannelRequestModel>>(this, requests -> {
            adapter.requests.addAll(requests);
            adapter.notifyDataSetChanged();
        }));
    }
}
