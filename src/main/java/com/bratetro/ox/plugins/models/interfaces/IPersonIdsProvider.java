/*
 * Holds person ids in two forms: a list of Integers and a separate string.
 */
package com.bratetro.ox.plugins.models.interfaces;

import java.util.List;

public interface IPersonIdsProvider {
    public List<Integer> getPersonIds();
    public void setPersonIds(List<Integer> personIds);
    public String getPersonIdsString();
    public void setPersonIdsString(String personIdsString);
}
