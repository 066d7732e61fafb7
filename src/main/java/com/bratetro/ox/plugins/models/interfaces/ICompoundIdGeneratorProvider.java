/*
 * Lets an object rebuild its own compound id during CompoundHelper's graph traversal.
 */
package com.bratetro.ox.plugins.models.interfaces;

public interface ICompoundIdGeneratorProvider {
    public void generateCompoundId();
}
