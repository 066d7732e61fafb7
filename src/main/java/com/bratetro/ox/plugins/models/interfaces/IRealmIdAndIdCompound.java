/*
 * Combines sync fields, realm id, compound id and one numeric id for CompoundHelper.setIds.
 */
package com.bratetro.ox.plugins.models.interfaces;

public interface IRealmIdAndIdCompound extends IFieldsSync, ICompoundIdGeneratorProvider, ICompoundIdProvider, IIdProvider {
}
