package stubs.archive;

import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.LogEvent;
import com.sap.bpem.bl.arch.IArchBusinessLogManager;
import com.sap.bpem.bl.exception.LogContextSerializationException;
import com.sap.bpem.bl.impl.LogEntry;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.flavor.Flavor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the archive application's business log manager, which the business log looks up
 * by IArchBusinessLogManager.JNDI_NAME: holds archived entries in memory and returns those of the
 * given instances and events. It implements a 002_bpem interface, so it is compiled where it is
 * used (002_bpem's tests, the examples), and the host binds it through the JNDI stand-in.
 */
public class ArchiveBusinessLogManager implements IArchBusinessLogManager {

    private final List<ILogEntry> archived = new CopyOnWriteArrayList<ILogEntry>();

    /** Adds an entry to the archive. */
    public void archive(ILogEntry entry) {
        archived.add(entry);
    }

    public List<ILogEntry> getLogEntries(Set<UID<? extends Flavor>> instanceIds, Set<LogEvent> logEvents) {
        return getLogEntries(instanceIds, logEvents, true);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List<ILogEntry> getLogEntries(Set<UID<? extends Flavor>> instanceIds, Set<LogEvent> logEvents, boolean fetchContext) {
        List<ILogEntry> result = new ArrayList<ILogEntry>();
        for (ILogEntry entry : archived) {
            if (instanceIds.contains(entry.getContainerID()) && logEvents.contains(entry.getLogEvent())) {
                LogEntry copy = new LogEntry(entry.getLogEntryID(), entry.getTimestamp());
                copy.setContainerID(entry.getContainerID());
                copy.setLogEvent(entry.getLogEvent());
                copy.setUserID(entry.getUserID());
                if (fetchContext) {
                    try {
                        copy.setLogEntryContext(entry.getLogEntryContext());
                    } catch (LogContextSerializationException e) {
                        throw new IllegalStateException(e);
                    }
                }
                result.add(copy);
            }
        }
        return result;
    }
}
