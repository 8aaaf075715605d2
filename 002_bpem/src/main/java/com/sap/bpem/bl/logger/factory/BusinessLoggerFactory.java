/*
 * Lazily creates one shared BusinessLogger backed by the BusinessLogDBManager instance and returns
 * that same logger on every later call.
 */
package com.sap.bpem.bl.logger.factory;

import com.sap.bpem.bl.logger.IBusinessLogger;
import com.sap.bpem.bl.logger.impl.BusinessLogger;
import com.sap.bpem.bl.logger.persistence.IBusinessLogDBManager;
import com.sap.bpem.bl.persistence.BusinessLogDBManager;

/**
 * Factory to access the business logger.
 */
public class BusinessLoggerFactory
{

  private static IBusinessLogger businessLogger;

  /**
   * Synchronized so that concurrent first calls cannot build two loggers, because the null check
   * runs under the same lock.
   */
  public static synchronized IBusinessLogger getBusinessLogger()
  {
    if (businessLogger == null)
    {
      IBusinessLogDBManager businessLogDBManager = BusinessLogDBManager
          .getInstance();
      businessLogger = new BusinessLogger(businessLogDBManager);
    }
    return businessLogger;

  }
}
