/*
 * Names the five header items, FROM_SYSTEM through REC_LEN, as enum constants.
 */
package th.co.melneren.st3.batch.receiving;

public enum CST31250FileReceivingHeaderEnum {
	FROM_SYSTEM,
	TO_SYSTEM,
	FILE_NAME,
	FILE_ID,
	REC_LEN
}
