-- Stand-in for a deployment's table: the table of the sample model class
-- th.co.melneren.sample.model.SampleOrder, loaded by the receiving samples and read by the sending
-- sample.
CREATE TABLE IF NOT EXISTS TB_R_SAMPLE_ORDER (
	ORDER_NO VARCHAR(8) NOT NULL PRIMARY KEY,
	CUSTOMER VARCHAR(12),
	ORDER_DT DATE,
	QUANTITY INT
);
