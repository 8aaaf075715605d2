/*
 * Declares reading and setting of the business logger's global log level.
 */
package com.sap.bpem.bl.logger;

import com.sap.bpem.bl.LogLevel;
import com.sap.bpem.bl.exception.BLException;

public interface IBusinessLoggerManager
{

  public void setGlobalLogLevel(LogLevel logLevel) throws BLException;

  public LogLevel getGlobalLogLevel();

}
