/*
 * Drives the weather robot setup screen. start registers one local receiver for the crop, group
 * and region broadcasts, shows a loading dialog and asks the weather bot service for its page;
 * stop must follow to unregister that receiver. A crop broadcast stores the picture path and
 * previews it. The region list is built from the page's location data, and tapping a row sends the
 * same region broadcast the receiver listens for. addRobot sends the stored path, the chosen
 * region and the setup title to the contact repository, whose answer either closes the screen or
 * reports the error.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.utils.RegionUtils;
import com.alibaba.android.dingtalkim.base.model.WeatherBotPageObject;
import com.alibaba.wukong.im.Conversation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather robot's setup screen controller: the group, region and picture chosen on other
 * screens arrive as local broadcasts; the regions the robot has weather for are listed, and a
 * picked one is broadcast as the region selector does. Adding the robot goes to the contact
 * repository.
 */
public class ConversationChooser {
    /** The screen the chooser shows its results on. */
    public interface ChooserView {
        void onConversationChosen(Conversation conversation);

        void onRegionSelected(String regionId, String regionName);

        void dismissLoading();
    }

    static final String ACTION_CROP = "com.workapp.choose.pictire.from.crop";
    static final String ACTION_GROUP = "choose_enterprise_group_conversation";
    static final String ACTION_REGION = "selector_region";
    /** The cropped picture's file path, in the crop broadcast. */
    static final String EXTRA_CROP_PATH = "crop_image_path";
    private static final String TAG = "ConversationChooser";

    private final DingtalkBaseActivity activity;
    private final ChooserView view;
    /**
     * Holds this chooser. The same instance is registered in start and unregistered in stop, so it
     * must not be replaced between those calls.
     */
    private final ConversationChooserReceiver receiver = new ConversationChooserReceiver(this);
    /**
     * Set only by a crop broadcast and null until then; addRobot sends whatever it holds, null
     * included.
     */
    private String picturePath;

    public ConversationChooser(DingtalkBaseActivity activity, ChooserView view) {
        this.activity = activity;
        this.view = view;
    }

    /** Listens for the choices and loads the weather regions. */
    public void start() {
        IntentFilter filter = new IntentFilter(ACTION_CROP);
        filter.addAction(ACTION_GROUP);
        filter.addAction(ACTION_REGION);
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
        activity.showLoadingDialog();
        ServiceLocator.getService(WeatherBotIService.class).getWeatherBotPage(
                new CallbackHandler<WeatherBotPageObject>(new WeatherRegionCallback(this)) {
                });
    }

    public void stop() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }

    /** Adds the weather robot for the region to the group, with the cropped picture as its icon. */
    public void addRobot(String conversationId, String regionId) {
        activity.showLoadingDialog();
        new ContactRepository().addBot(conversationId, activity.getString(R.string.dt_robot_setup_title),
                picturePath, regionId, new ConversationChooserCallback(this));
    }

    /**
     * These static accessors let the callback and receiver classes in this package reach the
     * private fields.
     */
    static Activity getActivity(ConversationChooser chooser) {
        return chooser.activity;
    }

    static Context getContext(ConversationChooser chooser) {
        return chooser.activity;
    }

    static ChooserView getChooserView(ConversationChooser chooser) {
        return chooser.view;
    }

    static String getLogTag() {
        return TAG;
    }

    static void handleCropPicture(ConversationChooser chooser, Intent intent) {
        // Overwritten on every crop broadcast, so a broadcast without the extra clears an earlier
        // path. The preview only changes when a path is present.
        chooser.picturePath = intent.getStringExtra(EXTRA_CROP_PATH);
        if (chooser.picturePath != null) {
            ((ImageView) chooser.activity.findViewById(R.id.chooser_picture))
                    .setImageURI(Uri.fromFile(new java.io.File(chooser.picturePath)));
        }
    }

    static void showWeatherRegions(final ConversationChooser chooser, WeatherBotPageObject page) {
        // mLocationData is a JSON array of region keys. keys keeps that order, so a row's position
        // indexes the matching key; for example, row 2 maps back to keys[2].
        final String[] keys = new Gson().fromJson(page.mLocationData, String[].class);
        List<String> names = new ArrayList<>();
        for (String key : keys) {
            String name = RegionUtils.getRegionName(chooser.activity, key);
            // When RegionUtils has no name for a key, the raw key is shown instead.
            names.add(name == null ? key : name);
        }
        ListView list = chooser.activity.findViewById(R.id.chooser_regions);
        list.setAdapter(new ArrayAdapter<>(chooser.activity, android.R.layout.simple_list_item_1, names));
        // The picked key goes out as a local broadcast rather than straight to the view, so it
        // reaches the receiver registered in start the same way a separate region selector's
        // choice would.
        list.setOnItemClickListener((parent, row, position, id) -> LocalBroadcastManager.getInstance(chooser.activity)
                .sendBroadcast(new Intent(ACTION_REGION).putExtra("region_key", keys[position])));
    }
}
