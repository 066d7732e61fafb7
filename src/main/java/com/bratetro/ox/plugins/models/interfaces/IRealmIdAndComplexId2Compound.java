/*
 * Combines sync fields, realm id, compound id and two numeric ids for CompoundHelper.setIds.
 */
package com.bratetro.ox.plugins.models.interfaces;

public interface IRealmIdAndComplexId2Compound extends IFieldsSync, ICompoundIdGeneratorProvider, ICompoundIdProvider, IComplexId2Provider {
}
