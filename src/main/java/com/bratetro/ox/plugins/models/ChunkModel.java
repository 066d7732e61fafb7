/*
 * Stores one chunk record as a Realm object under a string compound key. Beside its start and end
 * index numbers, it carries the id, realm id, status and update time also found on the other
 * compound-keyed models. Public accessors delegate to realmGet$ and realmSet$ methods, which a
 * Realm proxy subclass overrides for managed objects. For an unmanaged instance, those methods
 * simply read and write the fields below.
 */
package com.bratetro.ox.plugins.models;

import com.bratetro.ox.plugins.models.helpers.CompoundHelper;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndIdCompound;

import io.realm.ChunkModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class ChunkModel
  extends RealmObject
  implements IRealmIdAndIdCompound, ChunkModelRealmProxyInterface
{
  /**
   * Primary key, unique within the table, and it should hold its final value before the object is
   * first stored in a Realm.
   */
  @PrimaryKey
  private String compoundId;
  /**
   * No order or range is enforced between startIndexNumber and endIndexNumber, and either may be
   * null until set, so callers that unbox them must check first.
   */
  private Integer endIndexNumber;
  private Integer id;
  private String realmId;
  private Integer startIndexNumber;
  private Integer status;
  private Long updateTime;
  
  /**
   * The object context is injected only when this runs as part of a Realm proxy; a plain new
   * ChunkModel() leaves it alone.
   */
  public ChunkModel()
  {
    if (this instanceof RealmObjectProxy)
    {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }
  
  public String getCompoundId()
  {
    return realmGet$compoundId();
  }
  
  public void setCompoundId(String compoundId)
  {
    realmSet$compoundId(compoundId);
  }
  
  public Integer getStatus()
  {
    return realmGet$status();
  }
  
  public void setStatus(Integer status)
  {
    realmSet$status(status);
  }
  
  public String getRealmId()
  {
    return realmGet$realmId();
  }
  
  public void setRealmId(String realmId)
  {
    realmSet$realmId(realmId);
  }
  
  public Long getUpdateTime()
  {
    return realmGet$updateTime();
  }
  
  public void setUpdateTime(Long updateTime)
  {
    realmSet$updateTime(updateTime);
  }
  
  public Integer getId()
  {
    return realmGet$id();
  }
  
  public void setId(Integer id)
  {
    realmSet$id(id);
  }
  
  public Integer getEndIndexNumber()
  {
    return realmGet$endIndexNumber();
  }
  
  public void setEndIndexNumber(Integer endIndexNumber)
  {
    realmSet$endIndexNumber(endIndexNumber);
  }
  
  public Integer getStartIndexNumber()
  {
    return realmGet$startIndexNumber();
  }
  
  public void setStartIndexNumber(Integer startIndexNumber)
  {
    realmSet$startIndexNumber(startIndexNumber);
  }
  
  /**
   * Passes this object to CompoundHelper.setIds and returns nothing, so its effect shows only in
   * the fields that helper sets.
   */
  public void generateCompoundId()
  {
    CompoundHelper.setIds(this);
  }
  
  /**
   * Raw field access used by the public accessors; a managed proxy overrides these, so for managed
   * objects the fields below are not where values live.
   */
  public String realmGet$compoundId()
  {
    return compoundId;
  }
  
  public Integer realmGet$endIndexNumber()
  {
    return endIndexNumber;
  }
  
  public Integer realmGet$id()
  {
    return id;
  }
  
  public String realmGet$realmId()
  {
    return realmId;
  }
  
  public Integer realmGet$startIndexNumber()
  {
    return startIndexNumber;
  }
  
  public Integer realmGet$status()
  {
    return status;
  }
  
  public Long realmGet$updateTime()
  {
    return updateTime;
  }
  
  public void realmSet$compoundId(String compoundId)
  {
    this.compoundId = compoundId;
  }
  
  public void realmSet$endIndexNumber(Integer endIndexNumber)
  {
    this.endIndexNumber = endIndexNumber;
  }
  
  public void realmSet$id(Integer id)
  {
    this.id = id;
  }
  
  public void realmSet$realmId(String realmId)
  {
    this.realmId = realmId;
  }
  
  public void realmSet$startIndexNumber(Integer startIndexNumber)
  {
    this.startIndexNumber = startIndexNumber;
  }
  
  public void realmSet$status(Integer status)
  {
    this.status = status;
  }
  
  public void realmSet$updateTime(Long updateTime)
  {
    this.updateTime = updateTime;
  }
}
