/*
 * Sends each authorization action to an AuthorizationOnlineService created for this request and
 * returns that service's Observable as the response; no result is built here. Any action not
 * listed is forwarded as JSON through the base class to OxRxHttpHelper.api.
 */
package com.bratetro.ox.plugins.controllers;

import com.bratetro.ox.plugins.controllers.base.BaseController;
import com.bratetro.ox.plugins.services.AuthorizationOnlineService;
import com.bratetro.ox.plugins.utils.OxUtils;
import com.bratetro.ox.plugins.utils.RequestParser;
import com.bratetro.ox.plugins.utils.models.ExecuteResult;

import io.reactivex.Observable;

public class AuthorizationOnlineController extends BaseController {
    @Override
    protected Observable<ExecuteResult> processRequest(RequestParser parser) throws Exception {
        AuthorizationOnlineService authorizationOnlineService = new AuthorizationOnlineService(getContext());
        Observable<ExecuteResult> executeResultObservable;
        if (parser.hasSameActionName("login")) {
            executeResultObservable = authorizationOnlineService.login(parser);
        } else if (parser.hasSameActionName("logout")) {
            // The token is set to null before the service is asked to log out, so it stays cleared
            // whether or not that call succeeds.
            OxUtils.setToken(null);
            executeResultObservable = authorizationOnlineService.logout();
        } else if (parser.hasSameActionName("GetCurrent")) {
            executeResultObservable = authorizationOnlineService.getCurrent();
        } else if (parser.hasSameActionName("ForgotPassword")) {
            executeResultObservable = authorizationOnlineService.forgotPassword(parser);
        } else if (parser.hasSameActionName("SetProgram")) {
            executeResultObservable = authorizationOnlineService.setProgram(parser);
        } else if (parser.hasSameActionName("RefreshUserPrincipal")) {
            executeResultObservable = authorizationOnlineService.refreshUserPrincipal(parser);
        } else {
            // The JSON form of the request selects the base class's JSONObject overload of
            // execute, which calls the HTTP helper rather than re-entering processRequest.
            executeResultObservable = super.execute(parser.toJson());
        }

        return executeResultObservable;
    }
}
