/*
 * Stages chat file uploads. saveFiles decodes incoming base64 into temp files and stores
 * PostFileModel rows that point at them. upload and uploadOnServer post a file as JSON to the
 * File/PostChatFile API, and a successful reply removes the matching row and its temp file.
 * getFiles rebuilds each staged row's base64 from its temp file, and the Context is used only to
 * find the file store root.
 */
package com.bratetro.ox.plugins.servicesapp;

import android.content.Context;
import android.util.Base64;

import com.bratetro.ox.plugins.models.AttachmentModel;
import com.bratetro.ox.plugins.models.PostFileModel;
import com.bratetro.ox.plugins.models.helpers.CompoundHelper;
import com.bratetro.ox.plugins.models.helpers.UuidHelper;
import com.bratetro.ox.plugins.realm.helpers.OxGsonHelper;
import com.bratetro.ox.plugins.services.base.BaseContextService;
import com.bratetro.ox.plugins.utils.LogUtils;
import com.bratetro.ox.plugins.utils.OxRxHttpHelper;
import com.bratetro.ox.plugins.utils.OxUtils;
import com.bratetro.ox.plugins.utils.RequestParser;
import com.bratetro.ox.plugins.utils.errors.ValidationException;
import com.bratetro.ox.plugins.utils.models.ExecuteResult;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class FileService extends BaseContextService {

    private static final String TAG = "FileService";
    /**
     * Appended to the file store root; the trailing slash lets a generated name be appended
     * directly.
     */
    public static final String TEMP_FILES_DIR = "/filemanager/mobile/temp/";

    public FileService(Context context) {
        super(context);
    }

    /**
     * Parses the request data into a PostFileModel. For any media type other than IMAGE, the
     * base64 is reloaded from the temp file recorded for that uuid, and it becomes null if there
     * is no row or no non-empty file.
     */
    public Observable<ExecuteResult> upload(RequestParser parser) throws Exception {
        PostFileModel fileToUpload = OxGsonHelper.getGson().fromJson(parser.getData(), PostFileModel.class);
        // Images are uploaded without base64 content
        if(!"IMAGE".equals(fileToUpload.getMediaType())){
            fileToUpload.setBase64(getBase64OfFile(fileToUpload.getUuid()));
        }
        return uploadOnServer(parser, fileToUpload);
    }

    public Observable<ExecuteResult> uploadOnServer(PostFileModel file) {
        RequestParser requestParser = RequestParser.instance(
                "POST", "File", "PostChatFile", null, null);
        return uploadOnServer(requestParser, file);
    }

    private Observable<ExecuteResult> uploadOnServer(RequestParser parser, PostFileModel file) {
        String data = OxGsonHelper.getGson().toJson(file, PostFileModel.class);
        parser.setData(data);

        // Set HTTP timeout value
        long httpTimeoutValue = 600;
        parser.setHttpTimeout(httpTimeoutValue);

        return OxRxHttpHelper.api(parser.toJson()).map(new Function<ExecuteResult, ExecuteResult>() {
            @Override
            public ExecuteResult apply(ExecuteResult executeResult) throws Exception {
                // On success the response body is parsed as an AttachmentModel, and its uuid
                // selects the staged row to delete. A failure is only logged, and in both cases
                // the result is passed on unchanged.
                if (OxRxHttpHelper.isResponseSuccess(executeResult.getStatus())) {
                    String data = null;
                    if(executeResult.getData() != null){ data = executeResult.getData().toString(); }
                    if (data != null) {
                        AttachmentModel attachment = OxGsonHelper.
                                getGson().fromJson(data, AttachmentModel.class);
                        removeTempFile(attachment);
                    }
                } else {
                    LogUtils.error(TAG, "Upload file failed: "
                            + OxRxHttpHelper.getStatusText(executeResult.getStatus()));
                }
                return executeResult;
            }
        });
    }

    /**
     * Deletes the staged row and its temp file in one transaction. Any exception cancels the
     * transaction and is rethrown, and the realm is closed on every path.
     */
    private void removeTempFile(AttachmentModel attachment) throws Exception {
        Realm realm = getAppRealm();
        try {
            realm.beginTransaction();
            PostFileModel fileModel = realm.where(PostFileModel.class)
                    .equalTo("uuid", attachment.getUuid())
                    .findFirst();
            if (fileModel != null) {
                // The path is read before deleteFromRealm because the managed object can no longer
                // be read after deletion.
                String tempFilePath = fileModel.getTempPath();
                fileModel.deleteFromRealm();

                OxRxHttpHelper.deleteFileIfExists(tempFilePath);
            }
            realm.commitTransaction();
        } catch (Exception ex) {
            realm.cancelTransaction();
            throw ex;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public List<PostFileModel> getFiles() throws Exception {
        Realm realm = getAppRealm();
        List<PostFileModel> files = realm.copyFromRealm(
                realm.where(PostFileModel.class)
                        .findAll());
        // Only files with a readable temp file get base64 filled in, status reset to 0 and path
        // cleared; the others are returned as stored. These are detached copies, so none of this
        // is written back.
        for (PostFileModel file : files) {
            String base64 = getBase64OfFile(file);
            if (base64 != null) {
                file.setBase64(base64);
                file.setStatus(0);
                file.setPath(null);
            }
        }
        realm.close();
        return files;
    }

    private String getBase64OfFile(String uuid) throws Exception {
        Realm realm = getAppRealm();
        PostFileModel stored = realm.where(PostFileModel.class)
                        .equalTo("uuid", uuid)
                        .findFirst();
        // The row is copied out before the realm closes, because a managed object cannot be read
        // after close.
        PostFileModel file = stored != null ? realm.copyFromRealm(stored) : null;
        realm.close();
        return getBase64OfFile(file);
    }

    private String getBase64OfFile(PostFileModel fileModel) throws IOException {
        String result = null;
        if (fileModel != null) {
            File file = new File(fileModel.getTempPath());
            // A missing file has length 0, so it yields null just like an empty one.
            int fileSize = (int) file.length();
            if (file.exists() && fileSize > 0) {
                byte[] bytes = new byte[fileSize];
                FileInputStream fis = new FileInputStream(file);
                fis.read(bytes, 0, bytes.length);
                fis.close();
                result = Base64.encodeToString(bytes, Base64.DEFAULT);
            }
        }
        return result;
    }

    /**
     * Every file is decoded to disk and given a compound id before a single copyToRealmOrUpdate
     * call. Invalid base64 throws and cancels the transaction, so no rows are written.
     */
    public List<PostFileModel> saveFiles(List<PostFileModel> files) throws Exception {
        Realm realm = getAppRealm();
        try {
            realm.beginTransaction();
            for (PostFileModel file : files) {
                // Process base 64 of file model
                processAndSaveTempFile(file);
                // Generate compound Id
                CompoundHelper.generateCompoundId(file);
            }
            realm.copyToRealmOrUpdate(files);
            realm.commitTransaction();
        } catch (Exception ex) {
            realm.cancelTransaction();
            throw ex;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return files;
    }

    private void processAndSaveTempFile(PostFileModel file) throws Exception {
        // Accepts bare base64 or a data URL with exactly one comma. For example,
        // "data:image/png;base64,AAAA" keeps its header and saves "AAAA", while a bare "AAAA" gets
        // a header built from the file type. Two or more commas throw ValidationException.
        String[] base64Parts = file.getBase64().split(",");
        String base64Header = "data:" + file.getType() + ";base64", base64ToSave;
        if (base64Parts.length == 1) {
            base64ToSave = base64Parts[0];
        } else if (base64Parts.length == 2) {
            base64Header = base64Parts[0];
            base64ToSave = base64Parts[1];
        } else {
            throw new ValidationException("Post files failed: invalid base64 data");
        }

        // Save temporary file
        String tempFilePath = saveTempFile(base64ToSave);
        // From here on the base64 field holds only the header, and the content lives only in the
        // temp file that getBase64OfFile reads back.
        file.setBase64(base64Header);
        file.setTempPath(tempFilePath);
    }

    private String saveTempFile(String base64) throws IOException {
        byte[] data = Base64.decode(base64, Base64.DEFAULT);

        String rootPath = OxUtils.getFileStorePath(context);
        String tempDirPath = rootPath + TEMP_FILES_DIR;
        File tempDir = new File(tempDirPath);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        // Generate new unique file name
        String fileName = UuidHelper.genUniqueId();
        String tempFilePath = tempDirPath + fileName;

        // Write data to temporary file
        FileOutputStream fs = new FileOutputStream(tempFilePath);
        try {
            fs.write(data);
        } finally {
            fs.close();
        }
        return tempFilePath;
    }
}
