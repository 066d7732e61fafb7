/*
 * Maps the controller name read from a parsed request to one of four shared controller instances.
 * The lookup gives null when the request is null, when the name has no entry, or when reading the
 * name throws, and the caller chooses a fallback.
 */
package com.bratetro.ox.plugins.controllersapp.helpers;

import com.bratetro.ox.plugins.controllers.AuthorizationController;
import com.bratetro.ox.plugins.controllers.base.BaseController;
import com.bratetro.ox.plugins.controllersapp.ChatController;
import com.bratetro.ox.plugins.controllersapp.FileController;
import com.bratetro.ox.plugins.controllersapp.RoutingController;
import com.bratetro.ox.plugins.utils.RequestParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ControllersHelper {
    /**
     * The instances are created once, so every request with the same name gets the same object and
     * shares any state it keeps. Keys match exactly, case included.
     */
    private static final Map<String, BaseController> CONTROLLERS_MAP =
            Collections.unmodifiableMap(new HashMap<String, BaseController>() {{
                put("authorization", new AuthorizationController());
                put("chat", new ChatController());
                put("file", new FileController());
                put("routing", new RoutingController());
            }});

    public static BaseController getController(RequestParser rp) {
        BaseController controller = null;
        try {
            // Any exception from getControllerName is caught, and the method then returns null as
            // it does for an unknown name.
            controller = (rp == null) ? null : CONTROLLERS_MAP.get(rp.getControllerName());
        } catch (Exception e) { }
        return controller;
    }
}
