package com.sap.bpem.bl.impl;

import com.sap.bpem.bl.ILoggingJAXBFactory;

import java.util.Arrays;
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

    // Registering and rebuilding run under one lock, so a thread whose class another thread has
    // just registered waits for the context that holds it.
    lock.lock();
    try {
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

      try {
        jaxbContext = JAXBContext.newInstance(this.classes.values().toArray(new Class[0]));
      } catch (JAXBException e) {
        // The given classes are not kept, so a class that fails does not break later rebuilds.
        this.classes.keySet().removeAll(Arrays.asList(classes));
        throw e;
      }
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
