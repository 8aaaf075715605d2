package com.sap.bpem.base.template.command;

import com.sap.bpem.base.command.sql.ISQLCommand;

import java.util.List;

public interface ISelectAsListCommand<T> extends ISQLCommand {
    /**
     * This method will return the result of the sql command execution
     * <br><br>
     * Note: -- Invoking this method before the call of <b>execute()</b> result in
     * unpredictable consequences.
     * <br><br>
     * -- The result will be returned only if the invoked command was an query.<br>
     *           
     * @return list of T items
     */
    public List<T> getResult();
    
    /**
     * The parameters take effect at the next createStatement, so set them before the command is
     * executed again.
     */
    public void setParameters(Object[] params);

}
