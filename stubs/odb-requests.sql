-- Stand-in for what the online screen of a deployment stores: three Excel/CSV download requests
-- (xls, xlsx, csv) over the roles of the sample document SAMPLE in TB_R_ODB_ROLES, for
-- CST33020ODBExcelCSVGenerator -d ODBXLS01 -t E, -d ODBXLSX01 -t X and -d ODBCSV01 -t C. Loading it
-- again puts the requests back on queue (status 1).
REPLACE INTO TB_R_ODB_ROLES (ID, DOC_ID, ROLE_ID, CREATE_DT) VALUES
	('SAMPLEADMIN', 'SAMPLE', 'ADMIN', '2026-12-01 09:00:00'),
	('SAMPLEAUDITOR', 'SAMPLE', 'AUDITOR', '2026-12-02 09:00:00'),
	('SAMPLEUSER', 'SAMPLE', 'USER', '2026-12-03 09:00:00');

DELETE FROM TB_L_EXCEL_DOWNLOAD_FILE WHERE DOC_ID IN ('ODBXLS01', 'ODBXLSX01', 'ODBCSV01');
REPLACE INTO TB_L_EXCEL_DOWNLOAD_STATUS (DOC_ID, FUNCTION_ID, MODULE_ID, REPORT_NAME, FILE_CNT, START_ROW,
		START_COLUMN, MAX_EXE_TIME, MAX_XLS_SIZE, PIC_EMAIL, CRITERIA_LEGEND, DISPLAY_NAMES, SQL_STMT,
		MODEL_CLASS_NAME, STATUS, REQUEST_BY, REQUEST_DT, UPDATE_BY, UPDATE_DT)
	SELECT DOC_ID, 'ST33020', 'ST3', 'Roles of SAMPLE', 0, 0, 0, 0, 0, NULL, 'Document: SAMPLE',
		'r.roleId=Role|r.createDt=Created',
		'SELECT r.roleId, r.createDt FROM ODBRoles r WHERE r.docId = ''SAMPLE'' ORDER BY r.roleId',
		'th.co.melneren.st3.api.model.ODBRoles', '1', 'SAMPLE', NOW(), 'SAMPLE', NOW()
	FROM (SELECT 'ODBXLS01' AS DOC_ID UNION ALL SELECT 'ODBXLSX01' UNION ALL SELECT 'ODBCSV01') requests;
