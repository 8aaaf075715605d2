/*
 * Declares creation of batch templates and compound-command templates.
 */
package com.sap.bpem.base.template;

public interface ISQLTemplateFactory {
    public abstract ISQLBatchTemplate createSQLBatchTemplate();
    
    public abstract ICompoundCommandTemplate createCompoundSQLTemplate();

}
