/*
 * Mutable holder for one column's output specification. The ASCII generation service's XML parsing
 * returns lists of it, and its data retrieval takes such a list together with a start row and a
 * page size. Each field is read and written through its plain getter and setter.
 */
package th.co.melneren.st3.batch.util;

/**
 * DTO to hold the data specification of one column.
 *
 */
public class CST30090DataSpecDTO {

    /**
     * Column position carried with the spec; nothing in this class orders or checks it.
     */
    private int colSequence;
    private String colName;
    private int colLength;
    private String colFormat;
    private String alignment;
    /**
     * Stored as a primitive char, so it is never null, unlike the string fields.
     */
    private char paddingChar;
    private String nullValue;

    /**
     * A null alignment is filled in with the default of the value's type when the value is
     * formatted.
     */
    public CST30090DataSpecDTO(int colSequence, String colName, int colLength, String colFormat, final String alignment, final char padding,String nullValue) {
        // The constructor stores every argument as given, with no validation, so null strings and
        // a zero or negative length are kept.
        this.colSequence = colSequence;
        this.colName = colName;
        this.colLength = colLength;
        this.colFormat = colFormat;
        this.alignment = alignment;
        this.paddingChar = padding;
        this.nullValue = nullValue;
    }

    public int getColSequence() {
        return colSequence;
    }

    public void setColSequence(int colSequence) {
        this.colSequence = colSequence;
    }

    public String getColName() {
        return colName;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public int getColLength() {
        return colLength;
    }

    public void setColLength(int colLength) {
        this.colLength = colLength;
    }

    public String getColFormat() {
        return colFormat;
    }

    public void setColFormat(String colFormat) {
        this.colFormat = colFormat;
    }

    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public char getPaddingChar() {
        return paddingChar;
    }

    public void setPaddingChar(char paddingChar) {
        this.paddingChar = paddingChar;
    }

    public String getNullValue() {
        return nullValue;
    }

    public void setNullValue(String nullValue) {
        this.nullValue = nullValue;
    }

    
}
