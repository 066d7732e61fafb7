/*
 * Covers the file paths of the host. Picked files posted as base64 are written to a temp file and
 * recorded as pending, and uploading one removes both the record and the file. Downloads into the
 * Downloads folder need write permission. Server files can be fetched to a local path. Web view
 * loads of server file URLs are answered from local copies, and the plugin's URI remapping rules
 * are checked.
 */
package com.bratetro.ox.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Environment;

import com.bratetro.ox.plugins.filemanager.OxFileManager;
import com.bratetro.ox.plugins.models.PostFileModel;
import com.bratetro.ox.plugins.realmapp.helpers.OxRealmAppHelper;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;

public class FileTest extends HostTestBase {

    /**
     * Counts PostFileModel rows, which the tests treat as files still waiting for upload. It opens
     * and closes its own Realm instance.
     */
    private long pendingFiles() {
        Realm realm = OxRealmAppHelper.getRealmApplication();
        long count = realm.where(PostFileModel.class).count();
        realm.close();
        return count;
    }

    @Test
    public void pickedFilesAreKeptThenUploaded() throws Exception {
        login();
        // The base64 content carries a "data:text/plain;base64," prefix, while a later post in
        // this file sends it without one.
        String saved = api("{\"url\":\"api/file/PostChatFiles\",\"apiMethod\":\"post\",\"body\":\"[{\\\"uuid\\\":\\\"f-1\\\",\\\"name\\\":\\\"note.txt\\\",\\\"type\\\":\\\"text/plain\\\",\\\"mediaType\\\":\\\"FILE\\\",\\\"base64\\\":\\\"data:text/plain;base64,SGVsbG8gQnJ1bm8=\\\"}]\"}");
        // The saved file's path is read from data[0].tempPath in the answer.
        String tempPath = new JSONObject(saved.substring(saved.indexOf('{'))).getJSONArray("data").getJSONObject(0).getString("tempPath");
        assertTrue(tempPath, tempPath.contains("/filemanager/mobile/temp/"));
        assertEquals("Hello Bruno", new String(Files.readAllBytes(new File(tempPath).toPath())));
        assertEquals(1, pendingFiles());

        String uploaded = api("{\"url\":\"api/file/PostChatFile\",\"apiMethod\":\"post\",\"body\":\"{\\\"uuid\\\":\\\"f-1\\\",\\\"name\\\":\\\"note.txt\\\",\\\"type\\\":\\\"text/plain\\\",\\\"mediaType\\\":\\\"FILE\\\"}\"}");
        // After upload the server reports the file's preview path as its content, and the pending
        // row and temp file are gone.
        assertTrue(uploaded, uploaded.contains("\"uuid\":\"f-1\"") && uploaded.contains("\"content\":\"\\/api\\/file\\/preview\\/600-note.txt\""));
        assertEquals(0, pendingFiles());
        assertFalse(new File(tempPath).exists());
        assertTrue(run("open /api/file/preview/600-note.txt").endsWith("served, 11 bytes: Hello Bruno"));
        // Uploading a uuid that was never posted with content is expected to fail with 400.
        String notKept = api("{\"url\":\"api/file/PostChatFile\",\"apiMethod\":\"post\",\"body\":\"{\\\"uuid\\\":\\\"f-9\\\",\\\"name\\\":\\\"gone.txt\\\",\\\"mediaType\\\":\\\"FILE\\\"}\"}");
        assertTrue(notKept, notKept.contains("ERROR {\"status\":400") && notKept.contains("A file needs a name and its content"));
    }

    @Test
    public void downloadNeedsPermissionThenSavesInDownloads() throws Exception {
        login();
        // Without the write permission, the download only posts a notification asking for it.
        String denied = run("OxFileManager download [\"/api/file/preview/agenda.txt\",\"agenda\",\"txt\"]");
        assertTrue(denied, denied.contains("notification: No access rights to write files. | Give permission to write files in the settings!"));
        run("grant");
        run("OxFileManager download [\"/api/file/preview/agenda.txt\",\"agenda\",\"txt\"]");
        // The download runs in the background, so the test ticks the host until the notification
        // line appears.
        assertTrue(waitFor("notification: agenda.txt | Successfull download"));
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/agenda.txt");
        assertTrue(new String(Files.readAllBytes(saved.toPath())).startsWith("Monday"));
        // Name "null" and extension "undefined" are expected to fall back to the URL's file name.
        // Since agenda.txt already exists, the copy becomes "agenda(1).txt".
        run("OxFileManager download [\"/api/file/preview/agenda.txt\",\"null\",\"undefined\"]");
        assertTrue(waitFor("notification: agenda(1).txt | Successfull download"));
        run("OxFileManager download [\"/api/file/preview/none.txt\",\"none\",\"txt\"]");
        // A file the server lacks gives a failure notification and leaves no file behind.
        assertTrue(waitFor("notification: none | Unsuccessful download"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Download/none.txt").exists());
    }

    @Test
    public void localPathOfAServerFile() throws Exception {
        login();
        String answer = run("OxFileManager downloadWithoutNotifications [\"api/file/preview/photo.png\"]");
        // The local path is everything after "OK " in the answer.
        String path = answer.substring(answer.indexOf("OK ") + 3);
        assertTrue(path, path.endsWith("/api/file/preview/photo.png"));
        assertTrue(new File(path).length() > 0);
        assertTrue(run("OxFileManager downloadWithoutNotifications [\"api/file/preview/none.png\"]").endsWith("ERROR Download failed"));
    }

    @Test
    public void webViewLoadsAreServedFromLocalCopies() throws Exception {
        login();
        assertTrue(run("open file:///android_asset/www/api/file/free/agenda.txt").endsWith("served, 31 bytes: Monday: reading, maths, music."));
        api("{\"url\":\"api/chat/GetLastMessages?chatId=10\",\"apiMethod\":\"get\"}");
        run("OxSignalR send [" + JSONObject.quote("{\"type\":1,\"invocationId\":\"w-1\",\"target\":\"SendMessage\",\"arguments\":[{\"conversationId\":10,\"uuid\":\"w-1\",\"body\":\"List\","
                + "\"attachments\":[{\"uuid\":\"wf-1\",\"title\":\"list.txt\",\"mimeType\":\"text/plain\",\"mediaType\":\"FILE\"}]}]}") + "]");
        // The muid ties this file to the message sent just before with invocation "w-1".
        api("{\"url\":\"api/file/PostChatFiles\",\"apiMethod\":\"post\",\"body\":\"[{\\\"uuid\\\":\\\"wf-1\\\",\\\"muid\\\":\\\"w-1\\\",\\\"name\\\":\\\"list.txt\\\",\\\"type\\\":\\\"text/plain\\\",\\\"mediaType\\\":\\\"FILE\\\",\\\"base64\\\":\\\"bWlsaywgYnJlYWQ=\\\"}]\"}");
        // The stored message's attachment content must now point at a local filemanager path. Its
        // "\/" escapes are undone before it is opened.
        Matcher content = Pattern.compile("\"content\":\"([^\"]*filemanager[^\"]*)\"").matcher(api("{\"url\":\"api/chat/GetLastMessages?chatId=10\",\"apiMethod\":\"get\"}"));
        assertTrue(content.find());
        assertTrue(run("open file:///android_asset/www" + content.group(1).replace("\\/", "/")).endsWith("served, 11 bytes: milk, bread"));
        // With the server stopped, the earlier fetched free file still comes from its local copy.
        // A preview never fetched and a temp path are both not found.
        server.stop();
        assertTrue(run("open file:///android_asset/www/api/file/free/agenda.txt").contains("served, 31 bytes"));
        assertTrue(run("open file:///android_asset/www/api/file/preview/missing.txt").contains("notfound resource"));
        assertTrue(run("open file:///android_asset/www/filemanager/mobile/temp/abc").contains("notfound resource"));
    }

    @Test
    public void remapRules() {
        OxFileManager fileManager = (OxFileManager) host.getPlugin("OxFileManager");
        Uri web = Uri.parse("https://example.org/api/file/preview/a.png");
        // A web URL is returned as the same instance.
        assertSame(web, fileManager.remapUri(web));
        // A file URL with a host is expected to become an https URL.
        assertEquals("https://www.youtube.com/embed/x", fileManager.remapUri(Uri.parse("file://www.youtube.com/embed/x")).toString());
        // Capitalised path segments still count as a server file path, and the original path is
        // kept in the origUri query parameter.
        assertEquals("/API/File/Free/a.png", fileManager.remapUri(Uri.parse("file:///www/API/File/Free/a.png")).getQueryParameter("origUri"));
        // A plain asset page gets null, which the test treats as no remapping.
        assertNull(fileManager.remapUri(Uri.parse("file:///www/index.html")));
    }
}
