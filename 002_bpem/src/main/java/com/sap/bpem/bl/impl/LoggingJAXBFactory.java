package com.sap.bpem.bl.impl;

import com.sap.bpem.bl.ILoggingJAXBFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class LoggingJAXBFactory implements ILoggingJAXBFactory {

  private Lock lock = new ReentrantLock();
  /**
   * Holds every class registered so far; a class is added only once, and each new context is built
   * from all of them.
   */
  private final ConcurrentHashMap<Class, Class> classes = new ConcurrentHashMap<Class, Class>();
  private volatile JAXBContext jaxbContext;

  /**
   * Registers the given classes and rebuilds the shared context when at least one of them is new.
   */
  private JAXBContext getJAXBContextForMany(final Class... classes) throws JAXBException {

    // With no classes, returns the current context, which is null until a class has been
    // registered.
    if (classes.length == 0) {
      return jaxbContext;
    }

    boolean needsNewContext = false;

    for (final Class clazz : classes) {
      // putIfAbsent returns null only for a class that was not registered yet, and only that case
      // forces a rebuild.
      if (this.classes.putIfAbsent(clazz, clazz) == null) {
        needsNewContext = true;
      }
    }

    if (!needsNewContext) {
      return jaxbContext;
    }

    // The lock makes rebuilds run one at a time. A thread that registers no new class gets the
    // current context, even if a rebuild is still running.
    lock.lock();
    try {
      jaxbContext = JAXBContext.newInstance(this.classes.values().toArray(new Class[0]));
    } finally {
      lock.unlock();
    }

    return jaxbContext;
  }

  @Override
  public JAXBContext getJAXBContext(final Class clazz) throws JAXBException {
    return getJAXBContextForMany(clazz);
  }


}
