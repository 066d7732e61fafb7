/*
 * Base service that also holds an Android Context, set once at construction, for subclasses that
 * need it.
 */
package com.bratetro.ox.plugins.services.base;

import android.content.Context;

public class BaseContextService extends BaseService {

    protected final Context context;

    public BaseContextService(Context context) {
        this.context = context;
    }
}
