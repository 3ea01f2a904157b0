/*
 * Gives criteria queries typed handles to the two parts of the SequenceHistoryMasterId key.
 */
package th.co.melneren.st3.api.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SequenceHistoryMasterId.class)
public class SequenceHistoryMasterId_ {

	public static volatile SingularAttribute<SequenceHistoryMasterId, String> sequenceCode;
	public static volatile SingularAttribute<SequenceHistoryMasterId, String> historyKey;

}
