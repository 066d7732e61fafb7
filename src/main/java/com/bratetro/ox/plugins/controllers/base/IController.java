/*
 * Controllers carry an Android Context set through setContext and answer a parsed request from
 * execute with an Observable ExecuteResult.
 */
package com.bratetro.ox.plugins.controllers.base;

import android.content.Context;

import com.bratetro.ox.plugins.utils.RequestParser;
import com.bratetro.ox.plugins.utils.models.ExecuteResult;

import io.reactivex.Observable;

public interface IController {
    Context getContext();

    void setContext(Context context);

    Observable<ExecuteResult> execute(RequestParser parser);
}
