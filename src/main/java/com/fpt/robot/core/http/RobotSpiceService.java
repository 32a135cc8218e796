package com.fpt.robot.core.http;

import com.octo.android.robospice.JacksonSpringAndroidSpiceService;

import org.springframework.web.client.RestTemplate;

/**
 * The RoboSpice service that runs the requests of core/http (pass its class to the SpiceManager
 * given to RobotBaseRequest and the Request*Task classes; declare it in the manifest). Its
 * RestTemplate carries the default converters: Jackson for TVResponse, form for POST parameters,
 * String for RequestString. Results are cached through Jackson.
 */
public class RobotSpiceService extends JacksonSpringAndroidSpiceService {

    @Override
    public RestTemplate createRestTemplate() {
        // true adds the default converters; TVResponse, form parameters and RequestString rely on
        // them.
        return new RestTemplate(true);
    }
}
