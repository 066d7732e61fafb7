/*
 * Shared base for the data services. It fetches the app realm and the signed-in user, and turns a
 * missing one into an UnauthorizedException. It also maps a network result's status either to a
 * boolean or to an exception.
 */
package com.bratetro.ox.plugins.services.base;

import com.bratetro.ox.plugins.models.UserPrincipal;
import com.bratetro.ox.plugins.realmapp.helpers.OxAuthHelpers;
import com.bratetro.ox.plugins.realmapp.helpers.OxRealmAppHelper;
import com.bratetro.ox.plugins.utils.OxRxHttpHelper;
import com.bratetro.ox.plugins.utils.errors.UnauthorizedException;
import com.bratetro.ox.plugins.utils.errors.ValidationException;
import com.bratetro.ox.plugins.utils.models.ExecuteResult;

import io.realm.Realm;

public class BaseService {

    /**
     * Throws instead of returning null, so callers never receive a null realm; the services shown
     * close the realm they get.
     */
    protected Realm getAppRealm() throws UnauthorizedException {
        Realm result = OxRealmAppHelper.getRealmApplication();
        if (result == null) {
            throw new UnauthorizedException();
        }
        return result;
    }

    protected UserPrincipal getCurrentUser() throws UnauthorizedException {
        UserPrincipal result = OxAuthHelpers.getCurrentUser();
        if (result == null) {
            throw new UnauthorizedException();
        }
        return result;
    }

    /**
     * Returns true for a success status. A 401 throws UnauthorizedException, a 417 turns the
     * response data into a ValidationException message, and any other failure status returns
     * false.
     */
    protected boolean handleNetworkExecuteResult(ExecuteResult result) throws Exception {
        boolean ret = true;
        if (!OxRxHttpHelper.isResponseSuccess(result.getStatus()))
        {
            if (result.getStatus() == 401) {
                throw new UnauthorizedException();
            }
            if (result.getStatus() == 417) {
                throw new ValidationException(result.getData().toString());
            }
            ret = false;
        }
        return ret;
    }
}
