package norralix.charger.faster.booster.batterysaver;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Fetches the ad switch as a plain string; the body "0" disables ads.
 */
public interface Engine {
    @GET(Constants.PATH)
    Call<String> getSwitch();
}
