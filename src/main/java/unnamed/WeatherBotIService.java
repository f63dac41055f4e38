/*
 * Asks for the weather robot's setup page, and the result comes back through the given
 * ServiceCallback.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.model.WeatherBotPageObject;

/**
 * Weather robot server RPC: the setup page of the weather robot.
 */
public interface WeatherBotIService {
    void getWeatherBotPage(ServiceCallback<WeatherBotPageObject> callback);
}
