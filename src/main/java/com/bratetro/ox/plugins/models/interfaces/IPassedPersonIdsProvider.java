/*
 * Holds passed person ids in two forms: a list of Integers and a separate string.
 */
package com.bratetro.ox.plugins.models.interfaces;

import java.util.List;

public interface IPassedPersonIdsProvider {
    public List<Integer> getPassedPersonIds();
    public void setPassedPersonIds(List<Integer> personIds);
    public String getPassedPersonIdsString();
    public void setPassedPersonIdsString(String personIdsString);
}
