/*
 * Unlike AuthorizationOnlineService, these methods return models or throw instead of wrapping
 * results. Login requires a connection, clears the stored user, blocks on the token request and
 * then loads the person through getCurrent(true). getCurrent reads the person from the application
 * realm, syncing first when that realm is empty. If the person is still not stored locally, it
 * falls back to the server through the online service.
 */
package com.bratetro.ox.plugins.services;

import android.content.Context;

import com.bratetro.ox.plugins.models.AuthorizedPersonModel;
import com.bratetro.ox.plugins.models.ProgramByPersonModel;
import com.bratetro.ox.plugins.realm.helpers.OxGsonHelper;
import com.bratetro.ox.plugins.realmapp.helpers.OxAuthHelpers;
import com.bratetro.ox.plugins.services.base.BaseContextService;
import com.bratetro.ox.plugins.sync.helpers.SyncHelper;
import com.bratetro.ox.plugins.syncapp.SyncServiceWorker;
import com.bratetro.ox.plugins.utils.OxRxHttpHelper;
import com.bratetro.ox.plugins.utils.PersonProgramConstants;
import com.bratetro.ox.plugins.utils.RequestParser;
import com.bratetro.ox.plugins.utils.errors.SyncVersionChangedException;
import com.bratetro.ox.plugins.utils.errors.UnauthorizedException;
import com.bratetro.ox.plugins.utils.errors.ValidationException;
import com.bratetro.ox.plugins.utils.models.ExecuteResult;
import com.bratetro.ox.plugins.utils.models.LoginModel;
import com.bratetro.ox.plugins.utils.models.OxToken;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.realm.Realm;

import java.util.List;

/**
 * Authorization service
 */
public class AuthorizationService extends BaseContextService implements PersonProgramConstants {

    public AuthorizationService(Context context) {
        super(context);
    }

    /**
     * Login Api Service
     *
     * @param parser Request Parser
     * @return
     */
    public AuthorizedPersonModel login(RequestParser parser) throws Exception {
        if (!OxRxHttpHelper.hasNetworkConnection(context)) {
            // Fails before logging out, so the stored user survives an offline attempt.
            throw new Exception("No internet connection");
        }

        // Logout
        OxAuthHelpers.logout();

        // blockingFirst makes the caller's thread wait and surfaces errors raised inside the
        // mapping as exceptions here.
        return token(parser).map(new Function<OxToken, AuthorizedPersonModel>() {
            @Override
            public AuthorizedPersonModel apply(OxToken oxToken) throws Exception {
                // A rejected token becomes a ValidationException carrying the server text without
                // double quotes, or a generic message.
                if (oxToken == null || !oxToken.isValid()) {
                    String errorMessage = oxToken != null && oxToken.error != null ? oxToken.error.replace("\"", "") : "Server Error";
                    throw new ValidationException(errorMessage);
                }

                return getCurrent(true);
            }
        }).blockingFirst();
    }

    /**
     * Logout from the App
     */
    public void logout() {
        OxAuthHelpers.logout();
    }

    /**
     * Get the Authorized Person
     *
     * @return AuthorizedPersonModel
     */
    public AuthorizedPersonModel getCurrent(boolean verify) throws Exception {
        AuthorizedPersonModel result = null;

        Integer id = getCurrentUser().getPersonID();

        // Get Realm
        Realm realm = getAppRealm();

        // An empty realm gets a blocking full sync; a populated realm is read as it is, with
        // runSyncAsService called first only when verify is set.
        if (realm.isEmpty()) {
            // No data; sync
            SyncServiceWorker syncService = new SyncServiceWorker(context);

            try {
                syncService.startSync();
            } catch (SyncVersionChangedException e) {
                // Closed before rethrowing, because this path never reaches the finally block
                // below.
                realm.close();
                // Throw upwards
                throw e;
            } catch (Exception e) {
                // Other sync failures fall back to the local data or the network
            }
        } else if (verify) {
            SyncHelper.runSyncAsService(context);
        }

        // Query the local database
        try {
            AuthorizedPersonModel authPerson = realm.where(AuthorizedPersonModel.class).equalTo("id", id).findFirst();

            if (authPerson != null) {
                result = realm.copyFromRealm(authPerson);
            } else {
                // Used when there is no local row; the online service also stores the server copy
                // in the realm along the way.
                result = getCurrentUserFromNetwork();
            }
        } finally {
            // The finally block closes the realm even if the network fallback throws.
            realm.close();
        }

        if (result == null) {
            throw new UnauthorizedException();
        }

        return result;
    }


    /**
     * Get the active programs of the current person
     *
     * @return List of programs sorted by name
     */
    public List<ProgramByPersonModel> getCurrentPrograms() throws Exception {

        // Get Realm
        Realm realm = getAppRealm();

        // Query the local database
        List<ProgramByPersonModel> result = realm.copyFromRealm(
                realm.where(ProgramByPersonModel.class)
                        .equalTo("isPermanentlyDeleted", false)
                        .equalTo("personProgramStatus", STATUS_ACTIVE)
                        .findAllSorted("name")
        );

        // The list was copied out of the realm, so it stays readable after this close.
        realm.close();

        return result;
    }

    /**
     * Get token from user credentials
     *
     * @param parser
     * @return
     */
    private Observable<OxToken> token(RequestParser parser) {
        LoginModel loginModel = OxGsonHelper.getGson().fromJson(parser.getData(), LoginModel.class);
        return OxRxHttpHelper.getTokenData(loginModel);
    }

    /**
     * This will obtain the current user from the server
     *
     * @return
     */
    private AuthorizedPersonModel getCurrentUserFromNetwork() {
        AuthorizedPersonModel result = null;

        // Offline, this returns null, which getCurrent turns into UnauthorizedException.
        if (OxRxHttpHelper.hasNetworkConnection(context)) {
            // Try and get the user via Network
            RequestParser parser = RequestParser.instance("GET", "Authorization", "GetCurrent", null, null);
            AuthorizationOnlineService onlineService = new AuthorizationOnlineService(context);

            // Blocks on the api call. On success, the online service has already replaced the
            // stored person, and the same JSON is parsed again here for the return value.
            ExecuteResult executeResult = onlineService.updateAuthorizedPersonByApi(parser).blockingFirst();

            if (OxRxHttpHelper.isResponseSuccess(executeResult.getStatus())) {
                // Successfully updated the AuthorizedPersonModel
                result = OxGsonHelper.getGson().fromJson(executeResult.getData().toString(), AuthorizedPersonModel.class);
            }
        }

        return result;
    }
}
