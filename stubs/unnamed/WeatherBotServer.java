package unnamed;

import com.alibaba.android.dingtalkim.base.model.WeatherBotPageObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the weather robot server behind WeatherBotIService, in memory: the regions it has
 * weather for, which its setup page lists.
 */
public class WeatherBotServer implements WeatherBotIService {
    private final List<String> regions = new ArrayList<>();

    public WeatherBotServer(String... regions) {
        this.regions.addAll(Arrays.asList(regions));
    }

    @Override
    public synchronized void getWeatherBotPage(ServiceCallback<WeatherBotPageObject> callback) {
        WeatherBotPageObject page = new WeatherBotPageObject();
        page.mLocationData = regions.isEmpty() ? null : new Gson().toJson(regions);
        callback.onSuccess(page);
    }
}
