/*
 * Answers authorization requests locally, chosen by action name. Login, current person and current
 * programs come from services reached through ServiceProvider and are returned as Gson JSON with
 * status 200. Logout clears the token and returns 200 with no data. ForgotPassword is handed to
 * AuthorizationOnlineService. An action that matches no branch gets the fresh ExecuteResult back
 * unchanged.
 */
package com.bratetro.ox.plugins.controllers;

import com.bratetro.ox.plugins.controllers.base.BaseController;
import com.bratetro.ox.plugins.models.AuthorizedPersonModel;
import com.bratetro.ox.plugins.models.ProgramByPersonModel;
import com.bratetro.ox.plugins.services.AuthorizationOnlineService;
import com.bratetro.ox.plugins.servicesapp.helpers.ServiceProvider;
import com.bratetro.ox.plugins.utils.OxUtils;
import com.bratetro.ox.plugins.utils.RequestParser;
import com.bratetro.ox.plugins.utils.models.ExecuteResult;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.List;

public class AuthorizationController extends BaseController {
    @Override
    protected Observable<ExecuteResult> processRequest(RequestParser parser) throws Exception {
        ExecuteResult result = new ExecuteResult();
        if (parser.hasSameActionName("login")) {
            Type type = new TypeToken<AuthorizedPersonModel>() {
            }.getType();
            result.setStatus(200);
            // The TypeToken type makes Gson write the login result as an AuthorizedPersonModel,
            // and the serialized string becomes the result's data.
            result.setData(serialize(ServiceProvider.instance(getContext()).authorizationService().login(parser), type));
        } else if (parser.hasSameActionName("logout")) {
            // The stored token is cleared before the service logout runs, so it is already null
            // even if logout throws; the result carries status 200 and no data.
            OxUtils.setToken(null);
            ServiceProvider.instance(getContext()).authorizationService().logout();
            result.setStatus(200);
        } else if (parser.hasSameActionName("GetCurrent")) {
            Type type = new TypeToken<AuthorizedPersonModel>() {
            }.getType();
            result.setStatus(200);
            result.setData(serialize(ServiceProvider.instance(getContext()).authorizationService().getCurrent(false), type));

        } else if (parser.hasSameActionName("GetCurrentPrograms")) {
            Type type = new TypeToken<List<ProgramByPersonModel>>() {
            }.getType();
            result.setStatus(200);
            result.setData(serialize(ServiceProvider.instance(getContext()).programService().getPrograms(), type));
        } else if (parser.hasSameActionName("ForgotPassword")) {
            AuthorizationOnlineService authorizationOnlineService = new AuthorizationOnlineService(getContext());
            // The online service's Observable is returned directly, so status and data come from
            // that service and the result built above is dropped.
            return authorizationOnlineService.forgotPassword(parser);
        }

        return Observable.just(result);
    }
}
