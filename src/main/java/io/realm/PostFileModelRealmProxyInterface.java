/*
 * Declares Realm accessor pairs for a file record. It holds one AttachmentModel link, ids and a
 * uuid, two paths, a name and extension, part indexes, base64 content, notes, media and type
 * strings, operation ids and Boolean flags, plus the update, key and status fields.
 */
package io.realm;

import com.bratetro.ox.plugins.models.AttachmentModel;

public interface PostFileModelRealmProxyInterface {
    /**
     * A to-one link to AttachmentModel, which reads as null when no attachment is set.
     */
    public AttachmentModel realmGet$attachment();
    public void realmSet$attachment(AttachmentModel value);
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$path();
    public void realmSet$path(String value);
    /**
     * path and tempPath are two separate String locations.
     */
    public String realmGet$tempPath();
    public void realmSet$tempPath(String value);
    public Integer realmGet$directoryId();
    public void realmSet$directoryId(Integer value);
    public Integer realmGet$fileId();
    public void realmSet$fileId(Integer value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Long realmGet$updateTime();
    public void realmSet$updateTime(Long value);
    public String realmGet$compoundId();
    public void realmSet$compoundId(String value);
    public String realmGet$realmId();
    public void realmSet$realmId(String value);
    public Integer realmGet$status();
    public void realmSet$status(Integer value);
    public String realmGet$fileExtension();
    public void realmSet$fileExtension(String value);
    /**
     * partIndex and lastPartIndex are independent Integers, and no check here keeps partIndex at
     * or below lastPartIndex.
     */
    public Integer realmGet$partIndex();
    public void realmSet$partIndex(Integer value);
    public Integer realmGet$lastPartIndex();
    public void realmSet$lastPartIndex(Integer value);
    public Boolean realmGet$storedAsSystem();
    public void realmSet$storedAsSystem(Boolean value);
    /**
     * File content is held as base64 text in a String field, which takes about four characters for
     * every three bytes.
     */
    public String realmGet$base64();
    public void realmSet$base64(String value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    public String realmGet$mediaType();
    public void realmSet$mediaType(String value);
    public String realmGet$operationGuid();
    public void realmSet$operationGuid(String value);
    public String realmGet$muid();
    public void realmSet$muid(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public Boolean realmGet$isSystem();
    public void realmSet$isSystem(Boolean value);
    public Boolean realmGet$isFree();
    public void realmSet$isFree(Boolean value);
}
