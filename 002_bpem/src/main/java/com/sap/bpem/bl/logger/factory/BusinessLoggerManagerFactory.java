/*
 * Returns the shared business logger through its manager interface, which BusinessLogger also
 * implements.
 */
package com.sap.bpem.bl.logger.factory;

import com.sap.bpem.bl.logger.IBusinessLoggerManager;

public class BusinessLoggerManagerFactory
{
  public static IBusinessLoggerManager getBusinessLoggerManager()
  {
    return (IBusinessLoggerManager) BusinessLoggerFactory.getBusinessLogger();
  }
}
