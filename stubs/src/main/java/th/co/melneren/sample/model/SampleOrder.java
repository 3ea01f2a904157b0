package th.co.melneren.sample.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Min;

import th.co.melneren.st3.api.annotations.AttributeDateFormat;
import th.co.melneren.st3.api.annotations.AttributePositionIndex;
import th.co.melneren.st3.api.annotations.AttributeValueIndex;

/**
 * Stand-in for a deployment's model class: one order line of the sample interface files, stored
 * in TB_R_SAMPLE_ORDER (stubs/sample-order.sql). Fixed-length records are 33 characters long;
 * delimited records hold the same four values in this order.
 */
@Entity
@Table(name = "TB_R_SAMPLE_ORDER")
public class SampleOrder implements Serializable {

	private static final long serialVersionUID = 3946720925467318701L;

	@Id
	@Column(name = "ORDER_NO", length = 8)
	@AttributePositionIndex(start = 1, end = 8)
	@AttributeValueIndex(index = 1)
	private String orderNo;

	@Column(name = "CUSTOMER", length = 12)
	@AttributePositionIndex(start = 9, end = 20)
	@AttributeValueIndex(index = 2)
	private String customer;

	@Temporal(TemporalType.DATE)
	@Column(name = "ORDER_DT")
	@AttributePositionIndex(start = 21, end = 28)
	@AttributeValueIndex(index = 3)
	@AttributeDateFormat(format = "yyyyMMdd")
	private Date orderDate;

	@Min(1)
	@Column(name = "QUANTITY")
	@AttributePositionIndex(start = 29, end = 33)
	@AttributeValueIndex(index = 4)
	private Integer quantity;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public Date getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

}
