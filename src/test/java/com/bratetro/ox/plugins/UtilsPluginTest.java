package com.bratetro.ox.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.androidnetworking.AndroidNetworking;
import com.bratetro.ox.plugins.realmapp.helpers.OxAuthHelpers;
import com.bratetro.ox.plugins.utils.OxUtils;

import org.junit.Test;

public class UtilsPluginTest extends HostTestBase {

    @Test
    public void baseUrlTokenAndBrowser() {
        assertEquals("OxUtils baseUrl OK " + server.url(), run("OxUtils baseUrl []"));
        assertEquals("OxUtils getToken ERROR token is empty", run("OxUtils getToken []"));
        login();
        assertEquals("OxUtils getToken OK " + OxUtils.getToken(), run("OxUtils getToken []"));
        assertTrue(OxUtils.getToken().startsWith("Bearer "));
        String opened = run("OxUtils openInBrowser [\"example.org/help\"]");
        assertTrue(opened, opened.contains("activity started: http://example.org/help"));
        assertTrue(opened, opened.contains("OxUtils openInBrowser OK"));
    }

    @Test
    public void startSetsUpStoreStaticsAndNetwork() {
        assertSame(host.getActivity(), OxUtils.getContext());
        assertNull(OxUtils.getToken());
        assertNull(OxAuthHelpers.getCurrentUser());
        // Before login the network client is already set up, with a 10000 ms connect timeout.
        assertEquals(10000, AndroidNetworking.getClient().connectTimeoutMillis());
        assertTrue(OxUtils.getFileStorePath().startsWith("/"));
    }

    @Test
    public void filePathByUrl() {
        // A trailing width and height are moved in front of the name as one segment:
        // ".../x/name.png/10/20" becomes ".../x/10x20/name.png".
        assertEquals("/api/file/x/10x20/name.png", OxUtils.getFilePathByUrl("/api/file/x/name.png/10/20"));
        assertEquals("/api/file/preview/a.txt", OxUtils.getFilePathByUrl("api/file/preview/a.txt"));
        assertEquals("/api/file/12", OxUtils.getFilePathByUrl("/api/file/12"));
        assertEquals("/api/fileoperation/a/b/c", OxUtils.getFilePathByUrl("/api/fileoperation/a/b/c"));
        assertEquals("/filemanager/mobile/temp/x", OxUtils.getFilePathByUrl("/filemanager/mobile/temp/x"));
        // A URL outside the file routes has no store path and gives null.
        assertNull(OxUtils.getFilePathByUrl("/www/index.html"));
    }
}
