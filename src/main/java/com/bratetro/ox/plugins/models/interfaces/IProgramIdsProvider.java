/*
 * Holds program ids in two forms: a list of Integers and a separate string.
 */
package com.bratetro.ox.plugins.models.interfaces;

import java.util.List;

public interface IProgramIdsProvider {
    public List<Integer> getProgramIds();
    public void setProgramIds(List<Integer> programIds);
    public String getProgramIdsString();
    public void setProgramIdsString(String programIdsString);
}
