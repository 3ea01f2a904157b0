package th.co.melneren.st3.batch.receiving;

/**
 * <p>
 * Enum for Trailer information.
 * </p>
 */
public enum CST31250FileReceivingTrailerEnum {
    /** Indicates Header (H) */
    H,
    /** Indicates Record Count */
    REC_CNT;
}
