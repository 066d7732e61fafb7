/*
 * Gives controllers their shared request pipeline. execute calls the overridable processRequest,
 * and any exception it throws becomes an ExecuteResult whose status and data processException
 * chooses before logging. By default processRequest forwards the request JSON to
 * OxRxHttpHelper.api, and subclasses override it to answer locally. The serialize helpers write
 * values with the shared Gson from OxGsonHelper.
 */
package com.bratetro.ox.plugins.controllers.base;

import android.content.Context;

import com.bratetro.ox.plugins.realm.helpers.OxGsonHelper;
import com.bratetro.ox.plugins.utils.LogUtils;
import com.bratetro.ox.plugins.utils.OxRxHttpHelper;
import com.bratetro.ox.plugins.utils.RequestParser;
import com.bratetro.ox.plugins.utils.errors.MethodNotFound;
import com.bratetro.ox.plugins.utils.errors.SyncVersionChangedException;
import com.bratetro.ox.plugins.utils.errors.UnauthorizedException;
import com.bratetro.ox.plugins.utils.errors.ValidationException;
import com.bratetro.ox.plugins.utils.models.ExecuteResult;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class BaseController implements IController {
    private Context context;

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public final Observable<ExecuteResult> execute(RequestParser parser) {
        ExecuteResult result = new ExecuteResult();
        // 500 is the fallback status: processException replaces it for recognised exceptions and
        // keeps it for MethodNotFound and any other error.
        result.setStatus(500);
        Observable<ExecuteResult> executeResult = null;
        try {
            // Only exceptions thrown while building the Observable are caught here; errors the
            // Observable emits later reach the subscriber unchanged.
            executeResult = processRequest(parser);
        } catch (Exception e) {
            processException(parser, result, e);
            executeResult = Observable.just(result);
        }
        return executeResult;
    }

    protected final String serialize(Object object, Type type) {
        return OxGsonHelper.getGson().toJson(object, type);
    }

    protected final String serialize(List list, Type type) {
        String toJson;
        // An empty list becomes "[]" without calling Gson, while a null list is still passed to
        // Gson.
        if (list != null && list.size() == 0) {
            toJson = "[]";
        } else {
            toJson = OxGsonHelper.getGson().toJson(list, type);
        }

        return toJson;
    }

    protected final Observable<ExecuteResult> execute(JSONObject jsonObject) {
        return OxRxHttpHelper.api(jsonObject);
    }

    protected Observable<ExecuteResult> processRequest(RequestParser parser) throws Exception {
        return execute(parser.toJson());
    }

    private void processException(RequestParser parser, ExecuteResult result, Exception e) {
        // Each check looks only at the exception and its direct cause. A RuntimeException wrapping
        // an UnauthorizedException yields 401, but one wrapped two levels deep falls to the last
        // branch.
        if ((e instanceof UnauthorizedException) || (e.getCause() != null ? (e.getCause() instanceof UnauthorizedException) : false)) {
            result.setStatus(401);

        } else if ((e instanceof ValidationException) || (e.getCause() != null ? (e.getCause() instanceof ValidationException) : false)) {
            result.setStatus(417);
            // The message is taken from whichever of the two is the ValidationException, so a
            // wrapper whose cause is ValidationException("bad date") gives data "bad date".
            String message = e.getCause() != null ? (e.getCause() instanceof ValidationException) ? e.getCause().getMessage() : e.getMessage() : e.getMessage();
            result.setData(message);

        } else if ((e instanceof MethodNotFound) || (e.getCause() != null ? (e.getCause() instanceof MethodNotFound) : false)) {
            result.setData("controller execute failed: " + parser.getApiMethod() + " | " + parser.getControllerName() + " | " + parser.getActionName());

        } else if ((e instanceof SyncVersionChangedException) || (e.getCause() != null ? (e.getCause() instanceof SyncVersionChangedException) : false)) {
            result.setStatus(460);
            result.setData("Update application");

        } else {
            result.setData(e.getMessage());
        }

        LogUtils.error("Controller", "processException", e);
    }
}
