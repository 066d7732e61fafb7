/*
 * Handles chat file actions. PostChatFile passes the whole request to the file service's upload
 * and returns its Observable. PostChatFiles parses a JSON list of PostFileModel from the request
 * data, saves it, and returns the saved list as JSON.
 */
package com.bratetro.ox.plugins.controllersapp;

import com.bratetro.ox.plugins.controllers.base.BaseController;
import com.bratetro.ox.plugins.models.PostFileModel;
import com.bratetro.ox.plugins.realm.helpers.OxGsonHelper;
import com.bratetro.ox.plugins.servicesapp.helpers.ServiceProvider;
import com.bratetro.ox.plugins.utils.RequestParser;
import com.bratetro.ox.plugins.utils.models.ExecuteResult;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.List;

public class FileController extends BaseController {
    @Override
    protected Observable<ExecuteResult> processRequest(RequestParser parser) throws Exception {
        ExecuteResult result = new ExecuteResult();

        if (parser.hasSameActionName("PostChatFile")) {
            return ServiceProvider.instance(getContext()).fileService().upload(parser);
        }

        if (parser.hasSameActionName("PostChatFiles")) {
            Type type = new TypeToken<List<PostFileModel>>() {
            }.getType();
            // The same list type reads the request data and writes the saved files back, so both
            // sides share one JSON shape.
            List<PostFileModel> postFile = OxGsonHelper.getGson().fromJson(parser.getData(), type);
            List<PostFileModel> savedFiles = ServiceProvider.instance(getContext()).fileService().saveFiles(postFile);
            result.setData(serialize(savedFiles, type));
        }

        // Status 200 is set for every action that reaches this point, including unknown ones,
        // which carry no data.
        result.setStatus(200);
        return Observable.just(result);
    }
}
