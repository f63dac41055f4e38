/*
 * Completes the weather region load for a ConversationChooser, hiding the loading indicator first
 * in every outcome. A null page object or empty location data is logged and shown as a region load
 * error toast; otherwise the regions go to the chooser. An exception logs the code and shows an
 * error toast with the code and reason.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.model.WeatherBotPageObject;

final class WeatherRegionCallback implements DataCallback<WeatherBotPageObject> {
  public final void onDataReceived(WeatherBotPageObject weatherBotPageObject) {
    ConversationChooser.getChooserView(this.owner).dismissLoading();
    if (weatherBotPageObject == null || TextUtils.isEmpty(weatherBotPageObject.mLocationData)) {
      Logger.log("imrobot", ConversationChooser.getLogTag(), "weatherBotPageObject data empty");
      ToastUtils.showToast(R.string.dt_robot_error_tip_weather_region_load_error);
    } else {
      ConversationChooser.showWeatherRegions(this.owner, weatherBotPageObject);
    } 
  }
  
  public final void onProgress(WeatherBotPageObject weatherBotPageObject, int i) {}
  
  public final void onException(String code, String reason) {
    Logger.log("imrobot", ConversationChooser.getLogTag(), StringUtils.concat(new String[] { "loadWeatherRegions onException: code=", code }));
    ConversationChooser.getChooserView(this.owner).dismissLoading();
    ToastUtils.showError(code, reason);
  }
  
  WeatherRegionCallback(ConversationChooser owner) {
    this.owner = owner;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  final ConversationChooser owner;
}
