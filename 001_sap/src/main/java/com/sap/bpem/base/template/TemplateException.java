package com.sap.bpem.base.template;

import com.sap.bpem.base.exception.BPEMBaseException;

/**
 * Failure of a template call, wrapping the command or processor failure behind it.
 */
public class TemplateException extends BPEMBaseException {
    private static final long serialVersionUID = 1L;

    /**
     * The only constructor, so every template failure carries the failure behind it.
     */
    public TemplateException(String message, Throwable cause) {
        super(message, cause);
    }
}
