/*
 * Fills compiled JasperReports templates with data and turns the result into PDF, XLS or XLSX
 * output, either as a file on disk or sent straight to an HTTP response. Each public entry point
 * first calls initial to check that the template, destination and virtualizer folders are set. It
 * then gets a filled JasperPrint from getJasperPrint, which attaches a file virtualizer and picks
 * the data source from the argument's type, or borrows a JDBC connection from the Hibernate
 * session when that argument is null. generateReport writes to a path the caller gives and returns
 * a message, downloadReport writes into the destination folder and then streams that file, and
 * previewReport renders a PDF in memory. Failures are logged and turned into messages resolved by
 * key through the MessageSource, while exceptions whose message contains certain keys are passed
 * up unchanged.
 */
package th.co.melneren.st3.api.report;

import com.google.common.base.Strings;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.constraints.NotNull;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JRRuntimeException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleXlsReportConfiguration;
import net.sf.jasperreports.export.SimpleXlsxReportConfiguration;

import org.apache.commons.io.FilenameUtils;
import org.hibernate.engine.spi.SessionImplementor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.transaction.annotation.Transactional;

import th.co.melneren.st3.api.constants.CST30000Constants;

/**
 * The three folder setters must be called before any public report method, since each one starts
 * with initial, which rejects a folder that was never set.
 */
public class CST30170JasperReportConnector {

  final Logger logger = LoggerFactory.getLogger(CST30170JasperReportConnector.class);
  @Autowired
  protected MessageSource messageSource;
  @NotNull
  @PersistenceContext(unitName = "entityManagerFactory")
  private EntityManager em;
  /**
   * Folder the file virtualizer swaps filled pages into; like the other two folders, it ends with
   * File.separator once its setter has run.
   */
  private String virtualizerFolder;
  /**
   * Folder downloadReport writes its file into before streaming it; generateReport takes its
   * output path from the caller instead.
   */
  private String destinationFolder;
  /**
   * Prefix joined to reportName to form the template path, e.g. "/reports/" + "inv.jasper" gives
   * "/reports/inv.jasper".
   */
  private String templateFolder;
  /**
   * Passed to each JRFileVirtualizer as the number of pages kept in memory; further pages go to
   * files in virtualizerFolder.
   */
  private int virtualMaxSize = 10;

  /**
   * Support several format of report: PDF, Excel (xls), Excel (xlsx). A file virtualizer is used
   * so that huge reports do not run out of memory. Destination, virtualizer and template folders
   * must be configured.
   *
   * @param reportName Compiled file in jasper file format (.jasper)
   * @param params HashMap or any likelihood data stored. If do not care parameters, use new HashMap
   * @param dataSource Support con be List model or ResultSet or null
   * @param reportType Final file format. Valid type (PDF, XLS, XLSX)
   * @param fileName File name with file extension.
   * @return success message if the file was generated, error message on failure, null otherwise.
   * @throws SQLException
   * @throws Exception
   */
  @Transactional(readOnly = false)
  public String generateReport(String reportName, Map<String, Object> params, Object dataSource,
      String reportType, String fileName)
      throws Exception {

    this.logger.debug("generate report [{}] reportType[{}] generated file path[{}]",
        reportName, reportType, fileName);
    // Runs outside the try, so a missing folder setting reaches the caller as a thrown exception
    // rather than a returned message.
    this.initial();
    JasperPrint jasperPrint = null;
    String responseMessage = null;
    try {

      // fileName is used as the full output path as given, so it must already hold the folder and
      // the extension.
      jasperPrint = this.getJasperPrint(reportName, params, dataSource);
      // An unknown reportType matches no case and nothing is written, so unless a file already
      // sits at fileName the method returns null.
      switch (reportType) {
        case CST30000Constants.PDF_FORMAT:
          this.exportToPdfFormat(jasperPrint, fileName);
          break;
        case CST30000Constants.EXCEL_XLS_FORMAT:
          this.exportToXlsFormat(jasperPrint, fileName);
          break;
        case CST30000Constants.EXCEL_XLSX_FORMAT:
          this.exportToXlsxFormat(jasperPrint, fileName);
          break;
      }

      // An absent or empty file leaves responseMessage null; only a non-empty file at fileName
      // yields the MSTD4005AINF success message with its name and folder.
      boolean isFileExist = this.checkFileExist(fileName);
      if (isFileExist) {
        responseMessage = this.messageSource
            .getMessage("MSTD4005AINF", new String[]{FilenameUtils.getName(fileName),
                FilenameUtils.getPath(fileName)}, Locale.getDefault());
      }
    } catch (SQLException e) {
      // An SQLException whose message contains MSTD7068AERR is rethrown; any other becomes a
      // returned MSTD1062AERR message with the file name and cause.
      if (e.getMessage().indexOf("MSTD7068AERR") > -1) {
        throw e;
      }
      responseMessage = this.messageSource
          .getMessage("MSTD1062AERR", new String[]{fileName, e.getMessage()}, Locale.getDefault());
      this.logger.error(responseMessage, e);
    } catch (JRException e) {
      // JRExceptions whose message contains MSTD0013AERR or MSTD0038AERR are rethrown; other fill
      // or export errors are returned as an MSTD0041AERR message.
      if (e.getMessage().indexOf("MSTD0013AERR") > -1 || e.getMessage().indexOf("MSTD0038AERR") > -1) {
        throw e;
      }
      responseMessage = this.messageSource
          .getMessage("MSTD0041AERR", new String[]{fileName, e.getMessage()}, Locale.getDefault());
      this.logger.error(responseMessage, e);
    } catch (FileNotFoundException e) {
      // Raised, for example, when the PDF exporter's FileOutputStream cannot open the output path;
      // only the file name goes into the message.
      responseMessage = this.messageSource
          .getMessage("MSTD0013AERR", new String[]{fileName}, Locale.getDefault());
      this.logger.error(responseMessage);
    } catch (JRRuntimeException e) {
      // A FileNotFoundException cause gets the same not-found message as a direct one, while other
      // runtime failures are returned as MSTD0067AERR.
      if (e.getCause() instanceof FileNotFoundException) {
        responseMessage = this.messageSource
            .getMessage("MSTD0013AERR", new String[]{fileName}, Locale.getDefault());
      } else {
        responseMessage = this.messageSource
            .getMessage("MSTD0067AERR", new String[]{e.getMessage()}, Locale.getDefault());
      }
      this.logger.error(responseMessage, e);
    } catch (Exception e) {
      responseMessage = this.messageSource
          .getMessage("MSTD0067AERR", new String[]{e.getMessage()}, Locale.getDefault());
      this.logger.error(responseMessage, e);
    } finally {
      jasperPrint = null;
    }
    return responseMessage;
  }

  /**
   * Support several format of report: PDF, Excel (xls), Excel (xlsx). A file virtualizer is used
   * so that huge reports do not run out of memory. The report is generated into the destination
   * folder and then written to the response as an attachment.
   *
   * @param reportName    Compiled file in jasper file format (.jasper)
   * @param params HashMap or any likelihood data stored. If do not care parameters, use new
   *                      HashMap
   * @param dataSource    Support con be List model or ResultSet or null
   * @param reportType    Final file format. Valid type (PDF, XLS, XLSX)
   * @param fileName      File name without extension
   * @param response      HttpServletResponse the generated file is written to
   * @throws JRException
   * @throws IOException
   * @throws Exception
   */
  @Transactional(readOnly = false)
  public void downloadReport(String reportName, Map<String, Object> params, Object dataSource,
      String reportType, String fileName,
      HttpServletResponse response, HttpServletRequest request) throws Exception {

    this.logger.debug("download report [{}] reportType[{}] fileName[{}]",
        reportName, reportType, fileName);

    // Folder checks run outside the try, so their exception reaches the caller unchanged and the
    // response is never touched.
    this.initial();
    JasperPrint jasperPrint = null;
    BufferedInputStream inputStream = null;
    BufferedOutputStream outputStream = null;

    String completeReportName = null;
    byte[] buffer = new byte[4096];
    int in = 0;
    // Set only after the file is confirmed on disk; the finally block streams to the response only
    // when it is true, so the attachment is sent only after a successful export.
    boolean isFileGenerationSuccess = false;
    
    try {
      jasperPrint = this.getJasperPrint(reportName, params, dataSource);
      // An unknown reportType leaves completeReportName null, so new File in the existence check
      // fails and the generic handler rethrows that failure as MSTD0067AERR.
      switch (reportType) {
        case CST30000Constants.PDF_FORMAT:
          // The full path is destinationFolder, then fileName, then the format's extension, e.g.
          // "/out/" + "sales" + ".pdf" gives "/out/sales.pdf".
          completeReportName = this.destinationFolder + fileName + ".pdf";
          this.exportToPdfFormat(jasperPrint, completeReportName);
          break;
        case CST30000Constants.EXCEL_XLS_FORMAT:
          completeReportName = this.destinationFolder + fileName + ".xls";
          this.exportToXlsFormat(jasperPrint, completeReportName);
          break;
        case CST30000Constants.EXCEL_XLSX_FORMAT:
          completeReportName = this.destinationFolder + fileName + ".xlsx";
          this.exportToXlsxFormat(jasperPrint, completeReportName);
          break;
      }

      boolean isFileExist = this.checkFileExist(completeReportName);
      
      // An absent or empty file counts as a failed generation; the Exception thrown here is caught
      // by the generic handler below and thrown again as MSTD0067AERR.
      if (!isFileExist) {
        String logMessage = this.messageSource
          .getMessage("MSTD1062AERR", new String[]{fileName + "." + reportType.toLowerCase(), this.destinationFolder}, Locale.getDefault());
        this.logger.error(logMessage);
        throw new Exception(logMessage);
      }
      
      isFileGenerationSuccess = true;
    } catch (SQLException e) {
      // Every SQL failure is thrown as the bare MSTD8001SERR message; the driver's own text
      // appears only in the log.
      String logMessage = this.messageSource.getMessage("MSTD8001SERR", null, Locale.getDefault());
      this.logger.error(logMessage, e);
      throw new Exception(logMessage);
    } catch (JRException e) {
      // Keyed template errors pass through, and other JRExceptions are logged and rethrown as the
      // original object rather than wrapped.
      if (e.getMessage().indexOf("MSTD0013AERR") > -1 || e.getMessage().indexOf("MSTD0038AERR") > -1) {
        throw e;
      }      

      String logMessage = this.messageSource
              .getMessage("MSTD0067AERR", new String[]{e.getMessage()}, Locale.getDefault());
      this.logger.error(logMessage, e);
      throw e;
      
    } catch (FileNotFoundException e) {
      // The not-found message names the template reportName, whereas the runtime handler below
      // names the output fileName.
      String logMessage = this.messageSource
          .getMessage("MSTD0013AERR", new String[]{reportName}, Locale.getDefault());
      this.logger.error(logMessage);
      throw new FileNotFoundException(logMessage);
    } catch (JRRuntimeException e) {
      String logMessage = "";
      if (e.getCause() instanceof FileNotFoundException) {
        logMessage = this.messageSource
            .getMessage("MSTD0013AERR", new String[]{fileName}, Locale.getDefault());
      } else {
        logMessage = this.messageSource
            .getMessage("MSTD0067AERR", new String[]{e.getMessage()}, Locale.getDefault());
      }

      this.logger.error(logMessage, e);
      throw new Exception(logMessage);
    } catch (IOException e) {
      String logMessage = this.messageSource
          .getMessage("MSTD0067AERR", new String[]{e.getMessage()}, Locale.getDefault());
      this.logger.error(logMessage, e);
      throw new Exception(logMessage);
    } catch (Exception e) {
      String logMessage = this.messageSource
          .getMessage("MSTD0067AERR", new String[]{e.getMessage()}, Locale.getDefault());
      this.logger.error(logMessage, e);
      throw new Exception(logMessage);
    } finally {
      // Runs after every outcome but writes only after success; when a catch above has thrown,
      // that exception still propagates once this block ends.
      try {
        if (isFileGenerationSuccess) {
          // Clears any headers and buffered content set earlier, so only the attachment headers
          // below reach the client; on a committed response it throws IllegalStateException, which
          // the catch below only logs.
          response.reset();

          switch (reportType) {
            case CST30000Constants.PDF_FORMAT:
              response.setContentType(CST30000Constants.CONTENT_TYPE_PDF);
              response.setHeader("Content-disposition", "attachment; filename=\"" + fileName + ".pdf\"");
              break;
            case CST30000Constants.EXCEL_XLS_FORMAT:
              response.setContentType(CST30000Constants.CONTENT_TYPE_XLS);
              response.setHeader("Content-disposition", "attachment; filename=\"" + fileName + ".xls\"");
              break;
            case CST30000Constants.EXCEL_XLSX_FORMAT:
              response.setContentType(CST30000Constants.CONTENT_TYPE_XLSX);
              response.setHeader("Content-disposition", "attachment; filename=\"" + fileName + ".xlsx\"");
              break;
          }

          // Reads back the file exported above from disk instead of exporting a second time into
          // the response.
          File file = new File(completeReportName);
          inputStream = new BufferedInputStream(new FileInputStream(file));
          outputStream = new BufferedOutputStream(response.getOutputStream());

          // read returns -1 at end of stream, so the loop copies 4096-byte chunks until then; a
          // read of zero bytes writes nothing.
          while ((in = inputStream.read(buffer)) > -1) {
            if (in > 0) {
              outputStream.write(buffer, 0, in);
            }
          }
          outputStream.flush();
          buffer = null;
        }
      } catch (Exception e) {
        // Errors while streaming are only logged, and the method then returns normally.
        String logMessage = this.messageSource.getMessage("MSTD0067AERR", new String[]{e.getMessage()}, Locale.getDefault());
        this.logger.error(logMessage, e);
      } finally {
        try {
          // Each stream is closed behind its own null check, and closing the buffered output also
          // closes the servlet stream it wraps.
          if (inputStream != null) {
            inputStream.close();
          }
          if (outputStream != null) {
            outputStream.close();
          }
          inputStream = null;
          outputStream = null;
        } catch (Exception e) {
          String logMessage = this.messageSource.getMessage("MSTD0067AERR", new String[]{e.getMessage()}, Locale.getDefault());
          this.logger.error(logMessage, e);
        }
      }
    }
  }

  /**
   * Renders the whole PDF into memory first, so Content-Length can be set exactly before any body
   * byte is written; no Content-Disposition header is set, unlike downloadReport.
   */
  @Transactional(readOnly = false)
  public void previewReport(String reportName, Map<String, Object> params,
      Object dataSource, HttpServletRequest request, HttpServletResponse response) throws Exception {

    this.logger.debug("preview report {} ", reportName);
    this.initial();
    JasperPrint jasperPrint = null;
    ServletOutputStream servletOutputStream = null;
    ByteArrayOutputStream baos = null;
    try {
      baos = new ByteArrayOutputStream();
      // The content type is set before filling, but if the fill fails no body is written and the
      // exception goes to the caller.
      response.setContentType(CST30000Constants.CONTENT_TYPE_PDF);

      jasperPrint = this.getJasperPrint(reportName, params, dataSource);
      JasperExportManager.exportReportToPdfStream(jasperPrint, baos);
      response.setContentLength(baos.size());

      servletOutputStream = response.getOutputStream();
      baos.writeTo(servletOutputStream);
      servletOutputStream.flush();

    } catch (SQLException e) {
      // An SQLException mentioning ORA-01017 is thrown as MSTD8001SERR without arguments; any
      // other carries its message inside MSTD0067AERR.
      if (e.getMessage().indexOf("ORA-01017") > -1) {
        String logMessage = this.messageSource
            .getMessage("MSTD8001SERR", null, Locale.getDefault());
        this.logger.error(logMessage, e);
        throw new Exception(logMessage);
      }
      String logMessage = this.messageSource
          .getMessage("MSTD0067AERR", new String[]{e.getMessage()}, Locale.getDefault());
      this.logger.error(logMessage, e);
      throw new Exception(logMessage);
    } catch (JRException e) {
      // Keyed template errors pass through as they are, and other JRExceptions are wrapped with
      // the cause kept.
      if (e.getMessage().indexOf("MSTD0013AERR") > -1 || e.getMessage().indexOf("MSTD0038AERR") > -1) {
        throw e;
      }      

      String logMessage = this.messageSource
              .getMessage("MSTD0067AERR", new String[]{e.getMessage()}, Locale.getDefault());
      this.logger.error(logMessage, e);
      throw new Exception(logMessage, e);
      
    } catch (FileNotFoundException e) {
      String logMessage = this.messageSource
              .getMessage("MSTD0013AERR", new String[]{reportName}, Locale.getDefault());
      this.logger.error(logMessage);
      throw new FileNotFoundException(logMessage);
    } catch (JRRuntimeException e) {
      String logMessage = "";
      if (e.getCause() instanceof FileNotFoundException) {
        logMessage = this.messageSource
                .getMessage("MSTD0013AERR", new String[]{reportName}, Locale.getDefault());
      } else {
        logMessage = this.messageSource
                .getMessage("MSTD0067AERR", new String[]{e.getMessage()}, Locale.getDefault());
      }
      this.logger.error(logMessage, e);
      throw new Exception(logMessage);
    } catch (Exception e) {
      String logMessage = this.messageSource
          .getMessage("MSTD0067AERR", new String[]{e.getMessage()}, Locale.getDefault());
      this.logger.error(logMessage, e);
      throw new Exception(logMessage, e);
    } finally {
      // Closing errors are ignored so they cannot replace an exception already thrown from the
      // try.
      try {
        if (baos != null) {
          baos.close();
        }
        if (servletOutputStream != null) {
          servletOutputStream.close();
        }
      } catch (IOException ex) {
      }
    }
  }

  /**
   * Puts a new file virtualizer into params under REPORT_VIRTUALIZER, so params must be mutable
   * and keeps that entry afterwards; then fills templateFolder plus reportName from the data
   * source chosen by its runtime type.
   */
  private JasperPrint getJasperPrint(String reportName, Map<String, Object> params,
      Object dataSource)
      throws Exception {
    JasperPrint jasperPrint = null;
    try {
      JRFileVirtualizer virtualizer = new JRFileVirtualizer(this.virtualMaxSize, this.virtualizerFolder);
      params.put("REPORT_VIRTUALIZER", virtualizer);
      String completeReportName = this.templateFolder + reportName;
      if (dataSource instanceof ResultSet) {
        JRResultSetDataSource resultSetDataSource = new JRResultSetDataSource((ResultSet) dataSource);
        jasperPrint = JasperFillManager
            .fillReport(completeReportName, params, resultSetDataSource);
      } else if (dataSource instanceof List) {
        // false matches report fields to bean properties by field name rather than by field
        // description.
        JRBeanCollectionDataSource beanDataSource = new JRBeanCollectionDataSource(
            (List<?>) dataSource, false);
        jasperPrint = JasperFillManager
            .fillReport(completeReportName, params, beanDataSource);
      } else if (dataSource == null) {
        // With no data source, the template's own query runs over a session connection;
        // completeReportName is already prefixed, so the two-argument overload uses it as given.
        jasperPrint = this.getJasperPrint(completeReportName, params);
      } else {
        // Any other data source type is rejected with MSTD0067AERR before a fill is attempted.
        String logMessage = this.messageSource.getMessage("MSTD0067AERR", new String[]{
          "Wrong datasource object. It should be List, ResultSet or null."}, Locale.getDefault());
        throw new Exception(logMessage);
      }
    } catch (JRException e) {
      // A message mentioning InputStream, or a FileNotFoundException cause, is taken as a template
      // that could not be opened; an "Access is denied" or "Permission denied" cause becomes
      // MSTD0038AERR and any other becomes MSTD0013AERR, both thrown as a new JRException naming
      // reportName.
      if (e.getMessage().indexOf("InputStream") != -1 || (e.getCause() != null && e.getCause().toString().indexOf("FileNotFoundException") != -1)) {
        String logMessage = null;
        if (e.getCause() != null && (e.getCause().toString().indexOf("Access is denied") != -1 || e.getCause().toString().indexOf("Permission denied") != -1)) {
          logMessage = this.messageSource.getMessage("MSTD0038AERR",
                  new String[]{reportName}, Locale.getDefault());
        } else {
          logMessage = this.messageSource.getMessage("MSTD0013AERR",
                  new String[]{reportName}, Locale.getDefault());
        }
        e.printStackTrace();
        throw new JRException(logMessage);
      } else {
        // Other fill errors propagate as the original exception.
        throw e;
      }
    } catch (Exception e) {
      // Exceptions whose message contains MSTD7068AERR propagate as they are; any other exception
      // is logged here first, so the caller reports the failure instead of exporting no print.
      if (e.getMessage().indexOf("MSTD7068AERR") > -1) {
        throw e;
      } else {
        this.logger.error(e.getMessage(), e);
        throw e;
      }
    }

    return jasperPrint;
  }

  /**
   * Need to mark @Transactional(propagation = Propagation.MANDATORY) before business layer call
   * this function
   *
   * @param reportName Compiled file in jasper file format (.jasper)
   * @param params HashMap or likelihood params defined in source report. If do not care
   *               parameters, use new HashMap.
   * @return Java object (JasperPrint)
   * @throws SQLException
   * @throws JRException
   *
   */
  private JasperPrint getJasperPrint(String reportName, Map<String, Object> params) throws SQLException, JRException {
    JasperPrint jasperPrint = null;
    Connection jdbcConnection = null;
    SessionImplementor sessionImplementor = null;
    try {
      // The Hibernate session is unwrapped to borrow the raw JDBC connection the report query runs
      // on. It is unwrapped as SessionImplementor, since the shared EntityManager proxy is itself a
      // Session and would be returned for Session.
      sessionImplementor = this.em.unwrap(SessionImplementor.class);
      // The connection comes from Hibernate's JdbcConnectionAccess, so it is handed back through
      // that same access in the finally block rather than closed directly.
      jdbcConnection = sessionImplementor.getJdbcConnectionAccess().obtainConnection();
      // JasperFillManager runs the query embedded in the compiled template over this connection.
      jasperPrint = JasperFillManager.fillReport(reportName, params, jdbcConnection);
    } catch (SQLException e) {
      // An "invalid username" message also logs MSTD8001SERR; every SQL failure then logs
      // MSTD7068AERR and rethrows the original exception unchanged.
      if (e.getMessage().indexOf("invalid username") > -1) {
        String logMessage = this.messageSource.getMessage("MSTD8001SERR",
            new String[]{e.getMessage()}, Locale.getDefault());
        this.logger.error(logMessage, e);
      }
      String logMessage = this.messageSource
          .getMessage("MSTD7068AERR", new String[]{e.getMessage()}, Locale.getDefault());
      this.logger.error(logMessage, e);
      throw e;
    } catch (IllegalStateException e) {
      // Without a transactional EntityManager the fill cannot run; this case is logged and
      // rethrown.
      if (e.getMessage().indexOf("No transactional EntityManager available") > -1) {
        String logMessage = this.messageSource.getMessage("MSTD8001SERR",
            new String[]{e.getMessage()}, Locale.getDefault());
        this.logger.error(logMessage, e);
      }
      throw e;
    } catch (JRException e) {
      // A failure whose top stack frame lies in JRResultSetDataSource comes from reading the
      // query's rows and is turned into an SQLException carrying the MSTD7068AERR message.
      if (e.getStackTrace()[0] != null && e.getStackTrace()[0].toString()
          .indexOf("JRResultSetDataSource") != -1) {
        String logMessage = this.messageSource
            .getMessage("MSTD7068AERR", new String[]{e.getMessage()}, Locale.getDefault());
        this.logger.error(logMessage);
        throw new SQLException(logMessage);
      } else {
        // Other fill errors are logged as MSTD1060AERR with the template path and rethrown
        // unchanged.
        String logMessage = this.messageSource
            .getMessage("MSTD1060AERR", new String[]{reportName}, Locale.getDefault());
        this.logger.error(logMessage);
        throw e;
      }
    } catch (Exception e) {
      this.logger.error(e.getMessage(), e);
      throw e;
    } finally {
      // The borrowed connection goes back once the report is filled.
      if (jdbcConnection != null) {
        sessionImplementor.getJdbcConnectionAccess().releaseConnection(jdbcConnection);
      }
    }

    return jasperPrint;
  }

  /**
   * Writes an .xls file at fileName with each page on its own sheet, cell types detected from the
   * values instead of plain text, no forced white background, and empty space between rows kept so
   * the sheet follows the page layout.
   */
  private void exportToXlsFormat(JasperPrint jasperPrint, String fileName) throws JRException {
    this.logger.debug("generate xls file for fileName {}", fileName);
    JRXlsExporter exporter = null;
    try {
      SimpleXlsReportConfiguration configuration = new SimpleXlsReportConfiguration();
      configuration.setOnePagePerSheet(Boolean.TRUE);
      configuration.setDetectCellType(Boolean.TRUE);
      configuration.setWhitePageBackground(Boolean.FALSE);
      configuration.setRemoveEmptySpaceBetweenRows(Boolean.FALSE);

      exporter = new JRXlsExporter();
      exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
      exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(fileName));
      exporter.setConfiguration(configuration);
      exporter.exportReport();
    } catch (JRException e) {
      this.logger.error(e.getMessage(), e);
      throw e;
    }
  }

  /**
   * Uses the same settings as exportToXlsFormat but writes the Office Open XML .xlsx format.
   */
  private void exportToXlsxFormat(JasperPrint jasperPrint, String fileName) throws JRException {
    this.logger.debug("generate xlsx file for fileName {}", fileName);
    JRXlsxExporter exporter = null;
    try {
      SimpleXlsxReportConfiguration configuration = new SimpleXlsxReportConfiguration();
      configuration.setOnePagePerSheet(Boolean.TRUE);
      configuration.setDetectCellType(Boolean.TRUE);
      configuration.setWhitePageBackground(Boolean.FALSE);
      configuration.setRemoveEmptySpaceBetweenRows(Boolean.FALSE);
      exporter = new JRXlsxExporter();
      exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
      exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(fileName));
      exporter.setConfiguration(configuration);
      exporter.exportReport();
    } catch (JRException e) {
      this.logger.error(e.getMessage(), e);
      throw e;
    }
  }

  @Transactional(readOnly = false)
  public void exportToPdfFormat(JasperPrint jasperPrint, String fileName) throws JRException, IOException {
    this.logger.debug("generate pdf file for fileName {}", fileName);
    try (FileOutputStream fileOutputStream = new FileOutputStream(fileName)) {
      JasperExportManager.exportReportToPdfStream(jasperPrint, fileOutputStream);
    } catch (JRException e) {
      this.logger.error(e.getMessage(), e);
      throw e;
    }

  }

  /**
   * Counts a file as generated only when it exists and its length is above zero, so zero-byte
   * output fails the check.
   */
  private boolean checkFileExist(String filename) {
    File generatedFile = new File(filename);
    return (generatedFile.exists() && generatedFile.length() > 0);
  }

  /**
   * Checks the destination, virtualizer and template folders in that order and throws MSTD1061AERR
   * naming the first unset one; because the setters always append File.separator, only a folder
   * whose setter never ran is null or empty here.
   */
  private void initial() throws Exception {
    if (Strings.isNullOrEmpty(this.destinationFolder)) {
      String logMessage = this.messageSource.getMessage("MSTD1061AERR",
          new String[]{"Target Folder for generated report"}, Locale.getDefault());
      this.logger.error(logMessage);
      throw new Exception(logMessage);
    }

    if (Strings.isNullOrEmpty(this.virtualizerFolder)) {
      String logMessage = this.messageSource.getMessage("MSTD1061AERR",
          new String[]{"Virtualizer Folder for report generation"}, Locale.getDefault());
      this.logger.error(logMessage);
      throw new Exception(logMessage);
    }

    if (Strings.isNullOrEmpty(this.templateFolder)) {
      String logMessage = this.messageSource.getMessage("MSTD1061AERR",
          new String[]{"Jasper Report Template Folder"}, Locale.getDefault());
      this.logger.error(logMessage);
      throw new Exception(logMessage);
    }
  }

  public void setVirtualizerFolder(String virtualizerFolder) {
    // Appends the platform separator so names can be joined directly, e.g. "/tmp/vf" becomes
    // "/tmp/vf/" on Unix-like systems; a value already ending in a separator gets a second one.
    this.virtualizerFolder = virtualizerFolder + File.separator;
  }

  public void setDestinationFolder(String destinationFolder) {
    // Same rule as the virtualizer folder, so downloadReport can append fileName and an extension
    // directly.
    this.destinationFolder = destinationFolder + File.separator;
  }

  public void setTemplateFolder(String templateFolder) {
    // Same rule, so getJasperPrint can append reportName directly.
    this.templateFolder = templateFolder + File.separator;
  }

  public void setVirtualMaxSize(int virtualMaxSize) {
    // No range is checked here; the value goes straight into each new JRFileVirtualizer.
    this.virtualMaxSize = virtualMaxSize;
  }
}
