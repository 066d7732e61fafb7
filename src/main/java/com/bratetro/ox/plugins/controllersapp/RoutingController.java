/*
 * Tells the web side which page to open first. For StartUrl it returns status 200 with a JSON
 * object whose url field depends on whether OxAuthHelpers reports a current user.
 */
package com.bratetro.ox.plugins.controllersapp;

import com.bratetro.ox.plugins.controllers.base.BaseController;
import com.bratetro.ox.plugins.models.UserPrincipal;
import com.bratetro.ox.plugins.realmapp.helpers.OxAuthHelpers;
import com.bratetro.ox.plugins.utils.RequestParser;
import com.bratetro.ox.plugins.utils.models.ExecuteResult;

import io.reactivex.Observable;

import org.json.JSONObject;

public class RoutingController extends BaseController {
    @Override
    protected Observable<ExecuteResult> processRequest(RequestParser parser) throws Exception {
        ExecuteResult result = new ExecuteResult();
        if (parser.hasSameActionName("StartUrl")) {
            UserPrincipal userPrincipal = OxAuthHelpers.getCurrentUser();
            JSONObject data = new JSONObject();
            if (userPrincipal != null) {
                // A current user exists, so the chat page is chosen.
                data.put("url", "chat/index.html");
            } else {
                // no signed-in user: send to the login page
                data.put("url", "login/index.html");
            }

            result.setStatus(200);
            result.setData(data);
        }

        // Other actions get the empty result, with no status or data set here.
        return Observable.just(result);
    }

}
