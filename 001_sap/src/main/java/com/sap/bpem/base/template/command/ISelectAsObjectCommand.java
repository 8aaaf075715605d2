package com.sap.bpem.base.template.command;

import com.sap.bpem.base.command.sql.ISQLCommand;

public interface ISelectAsObjectCommand<T> extends ISQLCommand {
    /**
     * This method will return the result of the sql command execution
     * <br><br>
     * Note: -- Invoking this method before the call of <b>execute()</b> result in
     * unpredictable consequences.
     * <br><br>
     * -- The result will be returned only if the invoked command was an query.<br>
     *           
     * @return T object item
     */
    public T getResult();
    
    /**
     * Set the parameters before execution; they are bound into the statement when it is created.
     */
    public void setParameters(Object[] params);

}
