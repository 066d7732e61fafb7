/*
 * Declares Realm accessor pairs for a per-model index version. It holds a model name, an index
 * number and a list of ChunkModel links, plus the update, key and status fields.
 */
package io.realm;

import com.bratetro.ox.plugins.models.ChunkModel;

public interface MobileIndexVersionModelRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$modelName();
    public void realmSet$modelName(String value);
    public Integer realmGet$indexNumber();
    public void realmSet$indexNumber(Integer value);
    /**
     * The chunk list is a RealmList, which is live on a managed object.
     */
    public RealmList<ChunkModel> realmGet$chunks();
    public void realmSet$chunks(RealmList<ChunkModel> value);
    public Long realmGet$updateTime();
    public void realmSet$updateTime(Long value);
    public String realmGet$compoundId();
    public void realmSet$compoundId(String value);
    public String realmGet$realmId();
    public void realmSet$realmId(String value);
    public Integer realmGet$status();
    public void realmSet$status(Integer value);
}
