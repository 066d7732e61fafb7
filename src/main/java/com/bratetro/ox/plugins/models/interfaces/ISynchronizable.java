/*
 * Exposes a nullable Integer index number through a getter and a setter.
 */
package com.bratetro.ox.plugins.models.interfaces;

public interface ISynchronizable {

    public Integer getIndexNumber();
    public void setIndexNumber(Integer indexNumber);
}
