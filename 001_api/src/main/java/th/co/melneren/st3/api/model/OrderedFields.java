package th.co.melneren.st3.api.model;

/**
 * Orders fields numerically by sort order. A blank sort order counts as 0, e.g. "" sorts before
 * "2" and equals "0".
 */
public class OrderedFields implements Comparable<Object> {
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

	@Override
	public int compareTo(Object o) {
		OrderedFields cr = (OrderedFields) o;
		Integer iTmp1 = new Integer("0");
		if (!_sortOrder.trim().equalsIgnoreCase(BLANK)) {
			iTmp1 = new Integer(_sortOrder.trim());
		}
		Integer iTmp2 = new Integer("0");
		if (!cr.getSortOrder().trim().equalsIgnoreCase(BLANK)) {
			iTmp2 = new Integer(cr.getSortOrder().trim());
		}
		return iTmp1.compareTo(iTmp2);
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
