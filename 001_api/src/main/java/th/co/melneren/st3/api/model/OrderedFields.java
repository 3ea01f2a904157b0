/*
 * Pairs a field name with a sort order held as text; instances sort by that order read as an
 * integer.
 */
package th.co.melneren.st3.api.model;

public class OrderedFields implements Comparable<Object> {
	/**
	 * Blank marker used as the default for both fields and as the "no order" value.
	 */
	private static String BLANK = "";
	private String _sortOrder;
	private String _fieldName;

	public OrderedFields() {
		_sortOrder = BLANK;
		_fieldName = BLANK;
	}

	public OrderedFields(String stSort, String stFieldName) {
		_sortOrder = stSort;
		_fieldName = stFieldName;
	}

	/**
	 * Orders by the trimmed sort order parsed as an integer, with blank text counting as 0; "2"
	 * sorts before " 10". The field name is ignored, so two fields with the same order compare
	 * equal. Non-numeric text throws NumberFormatException. A null order throws
	 * NullPointerException, and a non-OrderedFields argument throws ClassCastException.
	 */
	@Override
	public int compareTo(Object o) {
		OrderedFields other = (OrderedFields) o;
		Integer ownOrder = new Integer("0");
		if (!_sortOrder.trim().equalsIgnoreCase(BLANK)) {
			ownOrder = new Integer(_sortOrder.trim());
		}
		Integer otherOrder = new Integer("0");
		if (!other.getSortOrder().trim().equalsIgnoreCase(BLANK)) {
			otherOrder = new Integer(other.getSortOrder().trim());
		}
		return ownOrder.compareTo(otherOrder);
	}

	public String getFieldName() {
		return _fieldName;
	}

	public void setFieldName(String name) {
		_fieldName = name;
	}

	public String getSortOrder() {
		return _sortOrder;
	}

	public void setSortOrder(String order) {
		_sortOrder = order;
	}

}
