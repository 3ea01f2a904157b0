/*
 * Contract for saving, updating, finding and deleting upload records by file id, and for reading
 * system master info by its composite id.
 */
package th.co.melneren.st3.api.repository;

import th.co.melneren.st3.api.model.SystemInfo;
import th.co.melneren.st3.api.model.SystemInfoId;
import th.co.melneren.st3.api.model.UploadMaster;

public interface IST30070UploadDownloadRepository {

	public void createUploadInfo(UploadMaster uploadInfo);

	public void updateDeleteFlag(UploadMaster uploadInfo);

	public UploadMaster findUploadInfo(String fileID);

	public void deleteUploadInfo(String fileID);

	public SystemInfo findSystemMasterInfo(SystemInfoId infoId);

}
