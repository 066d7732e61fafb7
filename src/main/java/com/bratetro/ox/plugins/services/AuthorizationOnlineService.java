/*
 * Exposes authorization calls as observables of ExecuteResult, which pairs an HTTP-style status
 * with string data. Login clears the stored user and requests a token. A valid token leads to a
 * sync and returns the person as JSON, while a rejected token or a missing connection comes back
 * as a result with status 417 or 500. The person record lives in the application realm:
 * getCurrentAuthPerson reads it, and a successful setProgram or refresh api call overwrites it
 * with the response.
 */
package com.bratetro.ox.plugins.services;

import android.content.Context;

import com.bratetro.ox.plugins.models.AuthorizedPersonModel;
import com.bratetro.ox.plugins.models.helpers.CompoundHelper;
import com.bratetro.ox.plugins.realm.helpers.OxGsonHelper;
import com.bratetro.ox.plugins.realmapp.helpers.OxAuthHelpers;
import com.bratetro.ox.plugins.services.base.BaseContextService;
import com.bratetro.ox.plugins.syncapp.SyncServiceWorker;
import com.bratetro.ox.plugins.utils.OxRxHttpHelper;
import com.bratetro.ox.plugins.utils.RequestParser;
import com.bratetro.ox.plugins.utils.errors.SyncVersionChangedException;
import com.bratetro.ox.plugins.utils.errors.UnauthorizedException;
import com.bratetro.ox.plugins.utils.models.ExecuteResult;
import com.bratetro.ox.plugins.utils.models.LoginModel;
import com.bratetro.ox.plugins.utils.models.OxToken;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmResults;

import java.net.HttpURLConnection;

/**
 * Authorization service
 */
public class AuthorizationOnlineService extends BaseContextService {
    public AuthorizationOnlineService(Context context) {
        super(context);
    }

    /**
     * Login Api Service
     *
     * @param parser Request Parser
     * @return Observable
     */
    public Observable<ExecuteResult> login(RequestParser parser) {
        Observable<ExecuteResult> execute;
        // Offline, the stored user is left alone; only with a connection is the old user logged
        // out before the token request.
        if (OxRxHttpHelper.hasNetworkConnection(context)) {
            OxAuthHelpers.logout();
            execute = token(parser);
        } else {
            ExecuteResult result = new ExecuteResult();
            result.setStatus(HttpURLConnection.HTTP_INTERNAL_ERROR);
            result.setData("The Internet connection appears to be offline");
            execute = Observable.just(result);
        }
        return execute;
    }

    /**
     * Logout from the App
     *
     * @return Observable
     */
    public Observable<ExecuteResult> logout() {
        // Always reports 200, since only local data is cleared and no server call is made.
        OxAuthHelpers.logout();
        ExecuteResult result = new ExecuteResult();
        result.setStatus(HttpURLConnection.HTTP_OK);

        return Observable.just(result);
    }

    /**
     * Get the Authorized Person
     *
     * @return ExecuteResult (Authorized Person)
     */
    public Observable<ExecuteResult> getCurrent() throws Exception {
        return getCurrent(false);
    }

    /**
     * Get the Authorized Person
     *
     * @return ExecuteResult (Authorized Person)
     */
    private Observable<ExecuteResult> getCurrent(boolean afterLogin) throws Exception {
        ExecuteResult result = new ExecuteResult();
        result.setStatus(HttpURLConnection.HTTP_OK);
        // Serializes the person with the shared Gson instance; a failed lookup surfaces as an
        // exception, not as a status.
        String data = OxGsonHelper.getGson().toJson(getCurrentAuthPerson(afterLogin), AuthorizedPersonModel.class);
        result.setData(data);
        return Observable.just(result);

    }

    /**
     * Returns a detached copy of the signed-in person from the application realm. With afterLogin
     * set, it runs a full sync first, and a sync-version change is rethrown. A person missing
     * locally raises UnauthorizedException.
     */
    public AuthorizedPersonModel getCurrentAuthPerson(boolean afterLogin) throws Exception {
        AuthorizedPersonModel result = null;

        // The principal's person id is matched against the person model's id field in the query
        // below.
        Integer id = getCurrentUser().getPersonID();

        // Get Realm
        Realm realm = getAppRealm();

        if (afterLogin) {
            SyncServiceWorker syncService = new SyncServiceWorker(context);

            try {
                syncService.startSync();
            } catch (SyncVersionChangedException e) {
                // Closed here because the throw skips the close further down.
                realm.close();
                // Throw upwards
                throw e;
            } catch (Exception e) {
                // Other sync failures fall back to the local data
            }
        }

        // Query the local database
        AuthorizedPersonModel authPerson = realm.where(AuthorizedPersonModel.class).equalTo("id", id).findFirst();

        if (authPerson != null) {
            result = realm.copyFromRealm(authPerson);
        }

        realm.close();

        // The check comes after the close, so the realm is released even when the person is
        // missing.
        if (result == null) {
            throw new UnauthorizedException();
        }

        return result;
    }

    /**
     * Get token from user credentials
     *
     * @param parser
     * @return
     */
    private Observable<ExecuteResult> token(RequestParser parser) {
        LoginModel loginModel = OxGsonHelper.getGson().fromJson(parser.getData(), LoginModel.class);
        // getCurrent(true) does its sync and lookup synchronously inside this mapping, so they run
        // on the thread that delivers the token.
        return OxRxHttpHelper.getTokenData(loginModel).map(new Function<OxToken, ExecuteResult>() {
            @Override
            public ExecuteResult apply(OxToken oxToken) throws Exception {
                ExecuteResult result;
                if (oxToken != null && oxToken.isValid()) {
                    // Get the current
                    result = getCurrent(true).blockingFirst();
                } else {
                    // Execute Result
                    result = new ExecuteResult();
                    // 417 marks a rejected login. The server's error text has its double quotes
                    // stripped, so a quoted "Wrong password" comes out without quotes; a generic
                    // message is used when there is no text.
                    result.setStatus(417);

                    String errorMessage = oxToken != null && oxToken.error != null ? oxToken.error.replace("\"", "") : "Server Error";

                    result.setData(errorMessage);
                }
                return result;
            }
        });
    }

    /**
     * Forgot Password
     */
    public Observable<ExecuteResult> forgotPassword(RequestParser parser) {
        // Passes the request straight to the api with no local side effects.
        return OxRxHttpHelper.api(parser.toJson());
    }

    /**
     * Get Current from Api
     *
     * @param parser
     * @return
     */
    private Observable<ExecuteResult> getCurrent(RequestParser parser) {
        return OxRxHttpHelper.api(parser.toJson());
    }

    /**
     * Set the Program
     *
     * @param parser
     * @return
     */
    public Observable<ExecuteResult> setProgram(RequestParser parser) {
        // Update the AuthorizedPersonModel
        return updateAuthorizedPersonByApi(parser);
    }

    /**
     * Refresh User Principal
     *
     * @param parser
     * @return
     */
    public Observable<ExecuteResult> refreshUserPrincipal(RequestParser parser) {
        // Same flow as setProgram: a successful response replaces the stored person.
        return updateAuthorizedPersonByApi(parser);
    }

    /**
     * Sends the request and writes the returned person into the application realm only for a
     * success status. The api result is passed on unchanged either way, and any exception from
     * parsing or the write fails the observable.
     */
    public Observable<ExecuteResult> updateAuthorizedPersonByApi(RequestParser parser) {
        return OxRxHttpHelper.api(parser.toJson()).map(new Function<ExecuteResult, ExecuteResult>() {
            @Override
            public ExecuteResult apply(ExecuteResult executeResult) throws Exception {
                if (OxRxHttpHelper.isResponseSuccess(executeResult.getStatus())) {
                    // Update the current user
                    updateAuthorizedPersonModel(executeResult);
                }
                return executeResult;
            }
        });
    }

    /**
     * Update AuthorizedPersonModel from the Api result
     *
     * @param result
     */
    private void updateAuthorizedPersonModel(ExecuteResult result) throws Exception {
        // The response data is parsed as a person in JSON; toString is used because the data field
        // is not typed as a string.
        AuthorizedPersonModel currentUser = OxGsonHelper.getGson().fromJson(result.getData().toString(), AuthorizedPersonModel.class);
        updateAuthorizedPersonModel(currentUser);
    }


    /**
     * Replace the stored AuthorizedPersonModel
     *
     * @param currentUser
     */
    private void updateAuthorizedPersonModel(AuthorizedPersonModel currentUser) throws Exception {

        // Get the realm
        Realm realm = getAppRealm();

        // Matching rows are found before the transaction and deleted inside it, so the stored
        // person is fully replaced rather than merged.
        RealmResults<AuthorizedPersonModel> exists = realm.where(AuthorizedPersonModel.class).equalTo("id", currentUser.getId()).findAll();

        realm.beginTransaction();
        exists.deleteAllFromRealm();
        // The compound id is generated before the copy so the stored object carries it.
        CompoundHelper.generateCompoundId(currentUser);
        realm.copyToRealmOrUpdate(currentUser);
        realm.commitTransaction();

        realm.close();
    }

}
