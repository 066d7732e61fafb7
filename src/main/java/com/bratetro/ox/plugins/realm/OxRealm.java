/*
 * Cordova plugin that initializes Realm with the host activity when the plugin starts; onStop does
 * nothing.
 */
package com.bratetro.ox.plugins.realm;

import com.bratetro.ox.plugins.realm.helpers.OxRealmHelper;

import org.apache.cordova.CordovaPlugin;

public class OxRealm extends CordovaPlugin {

	@Override
	protected void pluginInitialize() {
		OxRealmHelper.initRealm(cordova.getActivity());
	}

	@Override
	public void onStop() {
	}
}
