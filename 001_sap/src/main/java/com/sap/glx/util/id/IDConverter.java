package com.sap.glx.util.id;

import com.sap.glx.util.id.flavor.Flavor;
import com.sap.glx.util.id.flavor.IPrincipalId;
import com.sap.glx.util.id.flavor.MofId;
import com.sap.glx.util.id.flavor.ProcessDefinitionId;
import com.sap.glx.util.id.flavor.ProcessInstanceId;
import com.sap.glx.util.id.flavor.SubstitutionRuleId;
import com.sap.glx.util.id.flavor.TaskDefinitionId;
import com.sap.glx.util.id.flavor.TaskInstanceId;
import com.sap.glx.util.id.flavor.TaskModelId;
import com.sap.glx.util.id.flavor.VersionId;

import java.net.URI;
import java.net.URISyntaxException;

public class IDConverter<U extends UID<? extends Flavor>> {

    public final static String BPM_NAME_SPACE = "bpm://bpm.sap.com/";
    public final static String START_EVENT_NSE = "start-event";
    public final static String PROCESS_MODEL_NSE = "process-model";
    public final static String PROCESS_DEFINITION_NSE = "process-definition";
    public final static String PROCESS_INSTANCE_NSE = "process-instance";
    public final static String TASK_MODEL_NSE = "task-model";
    public final static String TASK_DEFINITION_NSE = "task-definition";
    public final static String TASK_INSTANCE_NSE = "task-instance";
    public final static String SUBSTITUTION_RULE_NSE = "substitution";
    public final static String PRINCIPAL_NSE = "principal";

    /**
     * Each constant pairs a path type with the flavor the parsed id receives, e.g. the
     * process-model type yields ProcessDefinitionId ids and process-definition yields VersionId
     * ids.
     */
    public final static IDConverter<UID<ProcessDefinitionId>> PROCESS_MODEL_ID = new IDConverter<UID<ProcessDefinitionId>>(
            PROCESS_MODEL_NSE, ProcessDefinitionId.class);
    public final static IDConverter<UID<VersionId>> PROCESS_DEFINITION_ID = new IDConverter<UID<VersionId>>(
            PROCESS_DEFINITION_NSE, VersionId.class);
    public final static IDConverter<UID<ProcessInstanceId>> PROCESS_INSTANCE_ID = new IDConverter<UID<ProcessInstanceId>>(
            PROCESS_INSTANCE_NSE, ProcessInstanceId.class);
    public final static IDConverter<UID<MofId>> START_EVENT_ID = new IDConverter<UID<MofId>>(START_EVENT_NSE, MofId.class);
    public final static IDConverter<UID<TaskModelId>> TASK_MODEL_ID = new IDConverter<UID<TaskModelId>>(TASK_MODEL_NSE,
            TaskModelId.class);
    public final static IDConverter<UID<TaskDefinitionId>> TASK_DEFINITION_ID = new IDConverter<UID<TaskDefinitionId>>(
            TASK_DEFINITION_NSE, TaskDefinitionId.class);
    public final static IDConverter<UID<TaskInstanceId>> TASK_INSTANCE_ID = new IDConverter<UID<TaskInstanceId>>(
            TASK_INSTANCE_NSE, TaskInstanceId.class);
    public final static IDConverter<UID<SubstitutionRuleId>> SUBSTITUTION_RULE_ID = new IDConverter<UID<SubstitutionRuleId>>(
            SUBSTITUTION_RULE_NSE, SubstitutionRuleId.class);
    public final static IDConverter<UID<IPrincipalId>> PRINCIPAL_ID = new IDConverter<UID<IPrincipalId>>(PRINCIPAL_NSE,
            IPrincipalId.class);

    /**
     * Obtained during class initialization; if getInstance throws here, the class fails to
     * initialize and none of the converter constants can be used.
     */
    private static final UIDGenerator uidGenerator = UIDGenerator.getInstance();

    private final Class<? extends Flavor> flavor;
    private final URI baseURI;
    private final String type;

    protected IDConverter(String type, Class<? extends Flavor> flavor) {
        this.flavor = flavor;
        this.baseURI = URI.create(BPM_NAME_SPACE + type + "/");
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    public U convert(URI uri) throws IllegalArgumentException {
        // extract the components to check if the given URI is valid
        if (uri == null)
            throw new IllegalArgumentException("mandatory parameter uri is null");
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        // Limit 0 drops trailing empty strings, so /task-instance/abc and /task-instance/abc/ both
        // give ["", "task-instance", "abc"], while /task-instance/ gives two elements and is
        // rejected below.
        String path[] = uri.getPath().split("/", 0);

        if (scheme == null || !scheme.equals(baseURI.getScheme()))
            throw new IllegalArgumentException(String.format(
                    "The given URI is no valid bpm URI. URI scheme must match '%s' but was '%s'.", baseURI.getScheme(), scheme));
        if (authority == null || !authority.equals(baseURI.getAuthority()))
            throw new IllegalArgumentException(String.format(
                    "The given URI is no valid bpm URI. URI authority must match '%s' but was '%s'.", baseURI.getAuthority(),
                    authority));
        if (path == null || path.length != 3)
            throw new IllegalArgumentException(String.format(
                    "The given URI is no valid bpm URI. URI path must match the given pattern '/type/id' but was '%s'.",
                    uri.getPath()));
        // The type segment matches ignoring case, while scheme and authority must match exactly.
        if (!(path[1].equalsIgnoreCase(this.type)))
            throw new IllegalArgumentException("The given URI is no valid bpm URI. Type in URI path must match: " + this.type
                    + ". Current type in path: " + path[1]);
        U uid = null;
        // The generator chosen for this converter's flavor decides which id text is valid; its
        // IllegalArgumentException is rewrapped to point at the id segment, and other exceptions
        // pass through unchanged.
        try {
            // convert the id string
            uid = (U) uidGenerator.createUID(path[2], flavor);
        } catch (IllegalArgumentException ex) {
            throw new IllegalArgumentException("The id segment of the URI is invalid.", ex);
        }
        return uid;
    }

    public URI convert(U uid) {
        if (uid == null)
            throw new IllegalArgumentException("Mandatory parameter uid is null");
        URI uri = null;
        try {
            // The multi-argument URI constructor quotes characters illegal in a path and leaves
            // out query and fragment.
            uri = new URI(baseURI.getScheme(), baseURI.getAuthority(), baseURI.getPath() + uid.toHexString(), null, null);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Could not convert UID", e);
        }
        return uri;
    }
}
